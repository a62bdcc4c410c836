/*
 * Shows web content in a WebView, either by loading a given URL directly or by POSTing customer,
 * session and card data and rendering the HTML the server returns. newInstance packs the arguments
 * into a Bundle and onCreate reads them back. onViewCreated chooses the path from requiresPost and
 * falls back to a direct load if the chosen path throws. On the POST path, fetchPageFromServer
 * runs an OkHttp request whose callback arrives off the UI thread and hands the body to loadHtml,
 * which moves back to the UI thread. The screen title derived from the page title is only used for
 * analytics in onResume.
 */
package com.SYVIVIO.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import com.SYVIVIO.R;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.analytics.AnalyticsTracker;
import com.SYVIVIO.customviews.UtuTextView;
import com.SYVIVIO.urls.ApiUrls;
import com.SYVIVIO.utilities.AppConfig;
import com.SYVIVIO.utilities.AppUtils;
import com.SYVIVIO.utilities.Logger;
import com.SYVIVIO.utilities.NetworkUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends BaseFragment implements View.OnClickListener {

    private String title;
    private String url;
    private String cardId;
    private String cvv;
    /**
     * Chooses between a direct loadUrl and the POST-and-render path in onViewCreated.
     */
    private boolean requiresPost;
    private WebView webView;
    public LinearLayout toolbarLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    /**
     * Values travel in the arguments Bundle, so they are still there when the system recreates the
     * fragment.
     */
    public static WebViewFragment newInstance(String title, String url, boolean requiresPost,
            String cardId, String cvv) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        args.putBoolean("requiresPost", requiresPost);
        args.putString("cardId", cardId);
        args.putString("cvv", cvv);
        webViewFragment.setArguments(args);

        return webViewFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fragment built through newInstance has these arguments; a bare constructor leaves
        // args null and the getString calls throw.
        Bundle args = getArguments();
        title = args.getString("title");
        url = args.getString("url");
        requiresPost = args.getBoolean("requiresPost");
        cardId = args.getString("cardId");
        cvv = args.getString("cvv");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onViewCreated, so resolveScreenTitle has already run; a null or
        // empty result falls back to the generic "Help" screen name.
        String screenTitle = getScreenTitle();

        if(!TextUtils.isEmpty(screenTitle)) {
            AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER,screenTitle);
        }
        else
        {
            AnalyticsTracker.getInstance().trackScreen(Application.TrackerType.APP_TRACKER, "Help");
        }
    }


    /**
     * Remains null unless the page title matches one of the five known help titles.
     */
    private String screenTitle = null;

    private String getScreenTitle(){
        return screenTitle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationHidden(true);
        // Must run before onResume reads getScreenTitle.
        resolveScreenTitle();
        webView = view.findViewById(R.id.wv_fragment_webview);
        UtuTextView titleView = view.findViewById(R.id.tv_fragment_title);
        toolbarLayout = view.findViewById(R.id.ll_activity_toolbar);
        // Without a network nothing is loaded, and only the back button is wired.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            try {
                if (!requiresPost) {
                    // No POST needed, load the url directly
                    webView.loadUrl(url);
                    titleView.setText(title);
                } else {
                    // The page is fetched with a POST request
                    fetchPageFromServer();
                    titleView.setText(title);
                }
            } catch (Exception e) {
                try {
                    webView.loadUrl(url);
                    titleView.setText(title);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                e.printStackTrace();
            }
        }
        view.findViewById(R.id.fl_fragment_webview_back).setOnClickListener(this);
    }

    private void resolveScreenTitle(){
        try {
            if (!TextUtils.isEmpty(title)) {
                // Matching ignores case, so "faqs" gives "Help - FAQs"; any other title leaves
                // screenTitle unchanged.
                if ("FAQs".equalsIgnoreCase(title)) {
                    screenTitle = "Help - FAQs";
                } else if ("Cards We Support".equalsIgnoreCase(title)) {
                    screenTitle = "Help - Cards We Support";
                } else if ("Terms & Conditions".equalsIgnoreCase(title)) {
                    screenTitle = "Help - Terms & Conditions";
                } else if ("Privacy Policy".equalsIgnoreCase(title)) {
                    screenTitle = "Help - Privacy Policy";
                } else if ("Security & Verification".equalsIgnoreCase(title)) {
                    screenTitle = "Help - Security & Verification";
                }
            }
        }
        catch (Exception ex)
        {
            Log.d("Error",ex.getMessage());
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadHtml(final String html) {
        try {
            if (null != getActivity())
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.getSettings().setJavaScriptEnabled(true);
                        // The client is installed before the HTML is loaded, so links followed
                        // from that content go through it.
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                super.shouldOverrideUrlLoading(view, url);
                                try {

                                    // A URL containing "delegate/card" closes this screen; any
                                    // other URL loads in the same WebView. Returning true tells
                                    // the WebView that the navigation was handled here.
                                    if (url.contains("delegate/card")) {
                                        popBackStack();
                                    } else {
                                        view.loadUrl(url);
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }

                                return true;
                            }

                            @Override
                            public void onReceivedSslError(WebView view,
                                    final SslErrorHandler handler, SslError error) {
                                // Shows a dialog for the SSL error; both buttons cancel the load
                                // through the handler.
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        getActivity());
                                builder.setMessage(R.string.ssl_error);
                                builder.setPositiveButton(getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                handler.cancel();
                                            }
                                        });
                                builder.setNegativeButton(getString(R.string.cancel),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                handler.cancel();
                                            }
                                        });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }

                            @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                super.onReceivedError(view, errorCode, description, failingUrl);
                            }
                        });
                        // The base URL is null, so the HTML string is rendered with no base
                        // address for relative links.
                        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

                        // Hides the progress indicator that fetchPageFromServer showed before the
                        // request.
                        hideProgress();

                        // Sets a shared flag on AppConfig once HTML content has been handed to the
                        // WebView.
                        AppConfig.webContentLoaded = true;
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fl_fragment_webview_back)
            popBackStack();
    }

    /**
     * Sends the customer number and session key from preferences, together with cardId and cvv, as
     * a JSON POST. The response body is treated as HTML to display. The progress indicator is
     * shown first and hidden by loadHtml.
     */
    private void fetchPageFromServer() {
        try {
            showProgress();
            OkHttpClient httpClient = new OkHttpClient();
            // This local shadows the url field, so the POST always goes to the authenticate URL
            // and not to the URL passed in.
            String url = ApiUrls.authenticateUrl();

            JSONObject object = new JSONObject();
            object.put("CUSTNO", AppUtils.getPreference(String.class, "key customer no"));
            object.put("SESSIONKEY", AppUtils.getPreference(String.class, "key sessionkey"));
            object.put("CID", cardId);
            object.put("CVV", cvv);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    object.toString());
            Request request = new Request.Builder().url(url).post(body).build();

            httpClient.newCall(request).enqueue(new okhttp3.Callback() {

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    // On a network failure the screen is closed instead of showing a partial page.
                    popBackStack();
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    ResponseBody resp = response.body();
                    if (null != resp) {
                        String htmlData;

                        okio.BufferedSource source = resp.source();
                        // Requesting Long.MAX_VALUE bytes makes the source read the whole body
                        // into its buffer before it is decoded.
                        source.request(Long.MAX_VALUE); // Buffer the entire body.
                        okio.Buffer buffer = source.buffer();

                        Charset UTF_8 = Charset.forName("UTF-8");
                        // Reading from a clone decodes the bytes without consuming the source's
                        // own buffer.
                        htmlData = buffer.clone().readString(UTF_8);

                        // An empty body leaves the WebView untouched.
                        if (!TextUtils.isEmpty(htmlData)) {
                            // The body is closed once its text has been copied into htmlData,
                            // before the HTML is rendered.
                            response.body().close();
                            loadHtml(htmlData);
                        }
                    }
                }
            });
        } catch (JSONException e) {
            // Only a failure while building the JSON ends up here; the event is logged and no
            // request is sent.
            Logger.logEvent("UtuWebFragment", e.getMessage());
        }
    }
}
