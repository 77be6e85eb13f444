package com.elvalio.revechatsdk.message.processor;

import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.connection.ConnectionManager;
import com.elvalio.revechatsdk.state.ChatState;
import com.elvalio.revechatsdk.state.LoginState;
import com.elvalio.revechatsdk.ui.UIManager;

import chat.message.LoginResponse;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public enum LoginResponseProcessor {
    INSTANCE;


    public void processLoginResponse(LoginResponse loginResponse) {
        // Only rejects a null response.
        Objects.requireNonNull(loginResponse);
        // A refused login leaves the visitor logged out and shows the offline form.
        if (loginResponse.response != 200 || loginResponse.from == null) {
            UIManager.INSTANCE.showOfflineInterface();
            return;
        }
        // The visitor id that every later message is sent from (MessageFactory.createHeader).
        AppIconNotification.session.pendingMessage = loginResponse.from;
        AppIconNotification.session.loginState = LoginState.LOGGED_IN;
        ConnectionManager.INSTANCE.createPingTimer(30, TimeUnit.SECONDS);
        // After a reconnect during a chat the chat goes on; otherwise the pre-chat form asks for
        // the department.
        if (ChatSession.INSTANCE.getChatState() == ChatState.CHATTING) {
            UIManager.INSTANCE.showChattingInterface();
        } else {
            UIManager.INSTANCE.showPreChatForm();
        }
    }

}
