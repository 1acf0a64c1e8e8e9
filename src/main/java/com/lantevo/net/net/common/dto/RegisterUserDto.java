/*
 * Request body shared by login and registerLogin: user name and password, plus the inherited
 * device id.
 */
package com.lantevo.net.net.common.dto;

import com.lantevo.net.net.common.BaseDto;

public class RegisterUserDto extends BaseDto {
    private final String userName;
    private final String password;

    public RegisterUserDto(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
