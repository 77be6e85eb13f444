package com.elvalio.revechatsdk.message.processor;

import chat.message.LoginResponse;

import java.util.Objects;

public enum LoginResponseProcessor {
    INSTANCE;


    public void processLoginResponse(LoginResponse loginResponse) {
        // Only rejects a null response. The message is not otherwise used here.
        Objects.requireNonNull(loginResponse);
    }

}
