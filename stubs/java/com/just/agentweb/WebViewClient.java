// Stand-in for AgentWeb's WebViewClient: the platform WebViewClient, as AgentWeb hands it to its
// WebView.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
