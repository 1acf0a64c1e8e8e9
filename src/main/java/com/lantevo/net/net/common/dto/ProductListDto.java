/*
 * Request body for productList, naming the feature whose products to list; Gson writes the enum by
 * its constant name.
 */
package com.lantevo.net.net.common.dto;

import com.lantevo.net.net.common.BaseDto;
import com.lantevo.net.net.constants.FeatureEnum;

/**
 * Asks for the products that grant a feature.
 */
public class ProductListDto extends BaseDto {
    private final FeatureEnum feature;

    public ProductListDto(FeatureEnum feature) {
        this.feature = feature;
    }
}
