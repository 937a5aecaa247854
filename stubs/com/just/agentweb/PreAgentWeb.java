// Replacement for the AgentWeb library's PreAgentWeb, written from its callers.
package com.just.agentweb;

/**
 * The step between createAgentWeb() and go(url).
 */
public class PreAgentWeb {

    private final AgentWeb mAgentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        mAgentWeb.loadUrl(url);
        return mAgentWeb;
    }
}
