/*
 * Enum singleton holding the one current chat agent's id, name, picture URL and state, shared
 * process-wide through plain getters and setters.
 */
package com.elvalio.revechatsdk.chat;

import com.elvalio.revechatsdk.state.AgentState;

public enum ChatAgent {
    INSTANCE;
    private String agentId;
    private String agentName;
    private String agentProfilePictureUrl;
    /**
     * Starts as NO; id, name and picture URL start null until set.
     */
    private AgentState agentState = AgentState.NO;

    public String getAgentId() {
        return agentId;
    }
    public String getAgentName() {
        return agentName;
    }
    public String getAgentProfilePictureUrl() {
        return agentProfilePictureUrl;
    }
    public AgentState getAgentState() {
        return agentState;
    }



    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }
    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }
    public void setAgentProfilePictureUrl(String agentProfilePictureUrl) {
        this.agentProfilePictureUrl = agentProfilePictureUrl;
    }
    public void setAgentState(AgentState agentState) {
        this.agentState = agentState;
    }


}
