/*
 * Holds the server URL, app key and account id of one chat session, plus state that can change
 * later. Callers set SessionBuilder's public fields and call build(), which copies them into final
 * fields, while visitor and login state start at IDLE and LOGGED_OUT.
 */
package app.chat.session;

import com.elvalio.revechatsdk.state.LoginState;
import com.elvalio.revechatsdk.state.VisitorState;

public class LiveChatSession {
    public final String serverUrl;
    public final String appKey;
    public final String accountId;
    public String pendingMessage;

    public VisitorState visitorState = VisitorState.IDLE;
    public LoginState loginState = LoginState.LOGGED_OUT;
    public String displayName;
    public String avatarUrl;

    private LiveChatSession(SessionBuilder builder) {
        this.serverUrl = builder.serverUrl;
        this.appKey = builder.appKey;
        this.accountId = builder.accountId;

        this.pendingMessage = null;
    }

    public static class SessionBuilder {
        public String serverUrl;
        public String appKey;
        public String accountId;

        /**
         * The constructor copies the three values, so later edits to this builder never reach a
         * session already built.
         */
        public LiveChatSession build() {
            return new LiveChatSession(this);
        }
    }
}
