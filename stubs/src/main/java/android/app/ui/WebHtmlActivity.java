// Stand-in for the SDK's web page screen (android.app.ui.WebHtmlActivity): a WebView showing the URL
// under the given title.
package android.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;

public class WebHtmlActivity extends BaseAppCompatActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebHtmlActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        BaseUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        setDisplayHomeAsUpEnabled(true);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
