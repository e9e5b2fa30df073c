/*
 * Shows an article as a web page that slides up on open and slides down on finish. On each resume
 * it reads a content id from the intent and loads that detail page into the WebView. The web view
 * client drives the progress bar.
 */
package cn.ixvezo.calendar.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.base.BaseActivity;

public class ArticleActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    View backBtn;
    public Context activityContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the slide-out in finish, which is why useFadeTransition returns false.
        overridePendingTransition(R.anim.slide_in_up,R.anim.stay);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so the page reloads each time the activity returns; a missing
        // extra gives 0.
        int currentContentId = getIntent().getIntExtra("CURRENT_CONTENT_ID ", 0);
        if (currentContentId == 0) {
            Log.e("ArticleActivity", "需要传入contentId");
        } else {
            // For id 42 this becomes baseUrl followed by content/detail/42.
            String url = ApiClient.baseUrl + "content/detail/" + currentContentId;
            mArticleWebPage.setWebViewClient(new ProgressWebViewClient(mProgressBar, mArticleWebPage));
            mArticleWebPage.loadUrl(url);
        }
    }

    @Override
    public boolean useFadeTransition() {
        return false;
    }

    @Override
    public boolean shouldInitStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_article;
    }

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.article_web_page)
    WebView mArticleWebPage;

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide-down exit replaces the default closing animation.
        overridePendingTransition(0,R.anim.slide_out_to_bottom);

    }
}
