/*
 * HttpUtils.getService turns this interface into a proxy. Each method name is the request path,
 * its single dto is the JSON body and its return type is the reply shape. Calls block, and they
 * fail softly with code -1 rather than throwing.
 */
package com.lantevo.net.net.common;

import com.lantevo.net.net.ApiResponse;
import com.lantevo.net.net.DataResponse;
import com.lantevo.net.net.PagedList;
import com.lantevo.net.net.common.dto.ApplicationDto;
import com.lantevo.net.net.common.dto.ConfirmOrderDto;
import com.lantevo.net.net.common.dto.DashangListDto;
import com.lantevo.net.net.common.dto.DeleteUserBySelfDto;
import com.lantevo.net.net.common.dto.MergeFeatureFromOrderDto;
import com.lantevo.net.net.common.dto.OrderStatusDto;
import com.lantevo.net.net.common.dto.ProductListDto;
import com.lantevo.net.net.common.dto.RegisterUserDto;
import com.lantevo.net.net.common.vo.ConfirmOrderVO;
import com.lantevo.net.net.common.vo.DashangVO;
import com.lantevo.net.net.common.vo.LoginVO;
import com.lantevo.net.net.common.vo.OrderVO;
import com.lantevo.net.net.common.vo.ProductVO;
import com.lantevo.net.net.common.vo.UserFeatureVO;

import java.util.List;
import java.util.Map;

/**
 * The app's backend calls (see HttpUtils: each is a POST to base address + method name).
 */
public interface CommonApiService {
    ApiResponse newDeviceUser(ApplicationDto dto);

    DataResponse<Map<String, String>> configs(BaseDto dto);

    /**
     * login and registerLogin take the same body and both answer with the full session data.
     */
    DataResponse<LoginVO> login(RegisterUserDto dto);

    DataResponse<LoginVO> registerLogin(RegisterUserDto dto);

    ApiResponse deleteUserBySelf(DeleteUserBySelfDto dto);

    DataResponse<List<UserFeatureVO>> userFeatures(BaseDto dto);

    ApiResponse addOldVip(BaseDto dto);

    /**
     * The answer is the user's feature list after the order's features are moved over.
     */
    DataResponse<List<UserFeatureVO>> mergeFeatureFromOrder(MergeFeatureFromOrderDto dto);

    DataResponse<List<ProductVO>> productList(ProductListDto dto);

    /**
     * Names with underscores are kept as written because the method name itself forms the path.
     */
    DataResponse<List<ProductVO>> list_rewards(BaseDto dto);

    DataResponse<ConfirmOrderVO> confirmOrder(ConfirmOrderDto dto);

    DataResponse<OrderVO> orderStatus(OrderStatusDto dto);

    /**
     * Paged and sorted as set in DashangListDto; the reply carries the page items and the total
     * page count.
     */
    DataResponse<PagedList<DashangVO>> dashang_list(DashangListDto dto);
}
