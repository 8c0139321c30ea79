/*
 * Shows a web page whose address comes from the intent extra EvvitraUrl, in a WebView with
 * JavaScript, DOM storage and zoom turned on and no caching. Only http and https addresses are
 * loaded; anything else leaves the view empty. The WebView is paused and resumed with the
 * activity, and onDestroy detaches, blanks and destroys it. The chrome and page clients pass
 * events on to the default handling, except that certificate errors cancel the load.
 */
package evvitra.cn.game.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import evvitra.cn.game.R;

public class EvvitraWebActivity extends Activity {
    public String tag = EvvitraWebActivity.class.getName();
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evvitra_activity_ad_web);
        webView = findViewById(R.id.wb_show);
        WebSettings webSettings = webView.getSettings();
        //打开JavaScript交互
        webSettings.setJavaScriptEnabled(true);
        //擅长找开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持文件读取
        webSettings.setAllowFileAccess(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //开启缩放控件
        webSettings.setBuiltInZoomControls(true);
        //windows自动打开
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The LOAD_NO_CACHE call below replaces this mode, since the last setting made wins, so
        // the cache is not used.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //允许DOM storage
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBlockNetworkImage(false);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new PageClient());
        String url = getIntent().getStringExtra("EvvitraUrl");
        if (isWebUrl(url)) {
            webView.loadUrl(url);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        // The scheme is read from the trimmed text and compared ignoring case: an HTTPS scheme in
        // capitals passes, while file or javascript schemes, or text with no scheme, return false.
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }


    @Override
    public void onDestroy() {
        // The WebView is taken out of its parent before destroy, because a WebView should not be
        // destroyed while it is still attached.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            ViewGroup parent = ((ViewGroup) webView.getParent());
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.stopLoading();
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(false);
            webView.clearHistory();
            // The cache is shared by every WebView in the app, so clearing it here with disk files
            // included affects the others too.
            webView.clearCache(true);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                webView.loadUrl("about:blank");
            } else {
                webView.clearView();
            }

            webView.freeMemory();
            webView.removeAllViews();
            // Any error from destroy is ignored; the field is set to null only when destroy
            // returns normally.
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable ex) {
            }
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers acts on all WebViews in the process, so JavaScript timers elsewhere in the
        // app also pause until onResume.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();

    }

    public final class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);

        }
    }

    public final class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String msg = "onReceivedHttpError" + errorResponse.getStatusCode();
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时不继续加载
            handler.cancel();
        }

        @Override
        // 一些重定向请求，可以在选择是否进行拦截。 重定向网址则返回为true,不跳转返回为false
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
