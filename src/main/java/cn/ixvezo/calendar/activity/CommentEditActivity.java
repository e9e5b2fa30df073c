/*
 * Screen for writing either a new comment on a content item or a reply to an existing comment. The
 * mode depends on whether the intent carries a COMMENT_CONTENT extra, which holds a
 * Gson-serialized CommentForIntent. onCreate and getLayoutId both test that extra, so the reply
 * layout and the reply setup always go together. The confirm button sends the text to
 * CommentPostPresenterImpl. On success the presenter calls onCommentPosted, which posts a
 * CommentItem on the default EventBus and leaves the screen; on failure it calls
 * showCommentFailed.
 */
package cn.ixvezo.calendar.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.base.BaseActivity;
import cn.ixvezo.calendar.bean.UserInfo.UserInfo;
import cn.ixvezo.calendar.bean.comment.CommentForIntent;
import cn.ixvezo.calendar.callback.PageView;
import cn.ixvezo.calendar.model.CommentItem;
import cn.ixvezo.calendar.presenter.impl.CommentPostPresenterImpl;
import cn.ixvezo.calendar.utils.CacheHelper;
import cn.ixvezo.calendar.utils.token.TokenStore;
import cn.ixvezo.calendar.view.CircleCropTransform;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.util.log.Logger;

import org.greenrobot.eventbus.EventBus;

public class CommentEditActivity extends BaseActivity implements PageView {
    /**
     * onCreate and getLayoutId read this extra using the literal string "COMMENT_CONTENT" instead
     * of the constant, so the two must stay equal.
     */
    public static final String EXTRA_COMMENT_CONTENT = "COMMENT_CONTENT";
    public static final String EXTRA_CONTENT_ID = "content_id";
    /**
     * Used only as the second argument in the edit_num counter format. Nothing shown here limits
     * what the user can type.
     */
    private static final int MAX_COMMENT_LENGTH = 200;
    private CommentForIntent replyComment;
    @BindView(R.id.id_comment_et)
    EditText mCommentET;
    @BindView(R.id.id_confirm)
    Button mConfirmBtn;
    @Nullable
    @BindView(R.id.id_back_btn)
    ImageView mBackBtn;
    @BindView(R.id.id_edit_num)
    TextView mEditNum;
    @Nullable
    @BindView(R.id.id_shadow)
    View mShadowView;
    @Nullable
    @BindView(R.id.nick_name_txt)
    TextView mNickNameTxt;
    @Nullable
    @BindView(R.id.user_portrait_img)
    ImageView mUserPortraitImg;
    @Nullable
    @BindView(R.id.to_comment_txt)
    TextView mToCommentTxt;
    /**
     * Stays 0 for a new top-level comment. Only the reply path sets it, from the parsed
     * CommentForIntent.
     */
    private int toCommentId = 0;
    private int contentId;
    private String hintText;
    private CommentPostPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
        // Multiplying the button background by word_black tints its drawable rather than replacing
        // it.
        this.mConfirmBtn.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.word_black), PorterDuff.Mode.MULTIPLY);
        this.presenter = new CommentPostPresenterImpl(this);
        this.presenter.attachView(this);
        String commentStr = getIntent().getStringExtra("COMMENT_CONTENT");
        if (TextUtils.isEmpty(commentStr)) {
            // 0 is the default when the extra is missing, and the check below treats it as absent.
            this.contentId = getIntent().getIntExtra(EXTRA_CONTENT_ID, 0);
            // Without a content id there is nothing to post to, so setup stops here. No hint or
            // text counter is installed.
            if (this.contentId == 0) {
                Logger.log("如果你要发表评论那么需要传递contentId(某条内容的id),如果你要回复评论那么需要传递一个comment_content", new Object[0]);
                return;
            }
            this.hintText = getString(R.string.say_your_mind);
        } else {
            // The extra must be JSON that Gson can map to CommentForIntent. The content id, target
            // comment id and nickname for the hint all come from it.
            this.replyComment = new Gson().fromJson(commentStr, CommentForIntent.class);
            this.toCommentId = this.replyComment.getToCommentId();
            this.hintText = "回复: " + this.replyComment.getUserNickName();
            this.contentId = this.replyComment.getContentId();
            // showReplyInfo uses the optional reply views without null checks. It relies on
            // getLayoutId having chosen activity_reply_comment, which is the case exactly when
            // this branch runs.
            showReplyInfo();
        }
        this.mCommentET.setHint(this.hintText);
        restoreUserInfo();
        // The counter shows nothing until the first edit, because it is only written after a text
        // change.
        this.mCommentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                CommentEditActivity.this.mEditNum.setText(String.format(CommentEditActivity.this.getString(R.string.edit_num), new Object[]{Integer.valueOf(CommentEditActivity.this.mCommentET.getText().length()), Integer.valueOf(MAX_COMMENT_LENGTH)}));
            }
        });
        // Only layouts that contain id_shadow get tap-outside-to-close behaviour.
        if (this.mShadowView != null) {
            this.mShadowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommentEditActivity.this.finish();
                }
            });
        }
    }

    private void showReplyInfo() {
        // Glide loads the portrait of the replied-to user, cropped to a circle by
        // CircleCropTransform.
        Glide.with(this).load(this.replyComment.getUserPortrait()).transform(new CircleCropTransform(this.context)).into(this.mUserPortraitImg);
        this.mNickNameTxt.setText(this.replyComment.getUserNickName());
        this.mToCommentTxt.setText(this.replyComment.getToCommentContent());
        this.mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentEditActivity.this.finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean useFadeTransition() {
        return true;
    }

    @Override
    public boolean shouldInitStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // Performs the same empty check as onCreate. A null or empty extra selects the new-comment
        // layout.
        String commentStr = getIntent().getStringExtra("COMMENT_CONTENT");
        if (TextUtils.isEmpty(commentStr)) {
            return R.layout.activity_edit_comment;
        }
        return R.layout.activity_reply_comment;
    }

    /**
     * Reads cached user info under the key "userInfo" followed by the stored token, and parses it
     * as UserInfo. When the token is empty, the cache is not read at all.
     */
    private void restoreUserInfo() {
        CacheHelper cacheHelper = CacheHelper.get(this);
        String token = TokenStore.loadToken(this).getToken();
        if (!TextUtils.isEmpty(token)) {
            UserInfo userInfo = null;
            if (!(cacheHelper.getAsObject("userInfo" + token) == null)) {
                userInfo = new Gson().fromJson(cacheHelper.getAsObject("userInfo" + token).toString(), UserInfo.class);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view that onCreate attached, so that the presenter lets go of this
        // activity.
        this.presenter.detachView();
    }

    @OnClick(R.id.id_confirm)
    public void submitComment() {
        // TextUtils.isEmpty checks only the length, so an empty field does nothing but text made
        // of spaces is still posted.
        if (!TextUtils.isEmpty(this.mCommentET.getText().toString())) {
            // toCommentId is 0 for a new comment and the replied-to id for a reply.
            this.presenter.postComment(this.contentId, this.mCommentET.getText().toString(), Integer.valueOf(this.toCommentId));
        }
    }

    @Override
    public void onCommentPosted(int commentId, String comment) {
        // Listeners elsewhere receive the new comment id, its text and the content id. The screen
        // then closes through onBackPressed.
        EventBus.getDefault().post(new CommentItem(true, commentId, comment, this.contentId, false, null));
        onBackPressed();
    }

    @Override
    public void showCommentFailed() {
        Toast.makeText(this, getString(R.string.comment_failed), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Runs for every exit: the back button, a tap on the shadow and a successful post. It hides
     * the soft keyboard of the focused view and uses the slide-down exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }
}
