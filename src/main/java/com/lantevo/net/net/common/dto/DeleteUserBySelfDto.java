/*
 * Request body for deleteUserBySelf, sending the password as given in the JSON body along with the
 * inherited device id.
 */
package com.lantevo.net.net.common.dto;

import com.lantevo.net.net.common.BaseDto;

/**
 * Deletes the logged-in account; the backend checks the password first.
 */
public class DeleteUserBySelfDto extends BaseDto {
    private final String password;

    public DeleteUserBySelfDto(String password) {
        this.password = password;
    }
}
