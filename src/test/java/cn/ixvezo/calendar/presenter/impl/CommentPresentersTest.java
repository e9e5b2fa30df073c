/*
 * Tests the comment presenters directly. Each presenter is attached to a minimal view that stores
 * only what the test reads. Posting goes through CommentPostPresenterImpl, listing through
 * CommentListPresenterImpl.loadComments, and notices through
 * NoticePresenterImpl.loadCommentNotices. Every call is followed by TestServer.settle() before the
 * stored fields are read. The acting user is the token stored last, set by TestServer.logIn or
 * TokenStore.saveToken. All comments go to the one content id chosen in setUp.
 */
package cn.ixvezo.calendar.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.ixvezo.calendar.TestServer;
import cn.ixvezo.calendar.bean.comment.CommentDatum;
import cn.ixvezo.calendar.bean.main.Datum;
import cn.ixvezo.calendar.bean.notice.Content;
import cn.ixvezo.calendar.callback.CommentView;
import cn.ixvezo.calendar.callback.NoticeView;
import cn.ixvezo.calendar.callback.PageView;
import cn.ixvezo.calendar.utils.token.AccessToken;
import cn.ixvezo.calendar.utils.token.TokenStore;

/** Comments posted, listed and answered through the app's presenters. */
@RunWith(RobolectricTestRunner.class)
public class CommentPresentersTest {

    private Context context;
    private int contentId;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServer.start(context);
        contentId = TestServer.contentIdOfNewestPage();
    }

    @Test
    public void postedCommentIsListed() {
        TestServer.logIn(context, "13800000021");
        int commentId = post("first!", 0);

        ListView listView = new ListView();
        CommentListPresenterImpl list = new CommentListPresenterImpl(context);
        list.attachView(listView);
        // Only showCommentsAt stores the list. If the presenter reported through another callback,
        // comments would stay null and the loop would throw.
        list.loadComments(contentId, 1);
        TestServer.settle();
        boolean listed = false;
        for (CommentDatum comment : listView.comments) {
            // Searches the whole list rather than one position, so other comments on the same
            // content do not affect the result.
            listed |= comment.getId() == commentId && comment.getContent().equals("first!");
        }
        assertTrue(listed);
    }

    @Test
    public void replyToAnotherUsersCommentNotifiesThatUser() {
        // TestServer.logIn returns the token, which is kept so that the author can be restored
        // after the second user replies.
        String author = TestServer.logIn(context, "13800000031");
        int commentId = post("my comment", 0);
        TestServer.logIn(context, "13800000032");
        post("a reply", commentId);

        // Saving the author's token directly switches back to the author without another log-in.
        // Only the author's notices should hold the reply.
        TokenStore.saveToken(context, new AccessToken(author));
        NoticeListView noticeView = new NoticeListView();
        NoticePresenterImpl notices = new NoticePresenterImpl(context);
        notices.attachView(noticeView);
        notices.loadCommentNotices("", 0);
        TestServer.settle();
        // Exactly one notice: the reply, whose content carries the id of the author's comment it
        // answers.
        assertEquals(1, noticeView.notices.size());
        Content notice = noticeView.notices.get(0).getContent();
        assertEquals("a reply", notice.getComment());
        assertEquals(commentId, (int) notice.getMyCommentId());
    }

    /** Posts through CommentPostPresenterImpl as the stored user and returns the new comment's id. */
    private int post(String text, int toCommentId) {
        PostView view = new PostView();
        CommentPostPresenterImpl presenter = new CommentPostPresenterImpl(context);
        presenter.attachView(view);
        presenter.postComment(contentId, text, toCommentId);
        TestServer.settle();
        // text is set only by onCommentPosted. If a failure callback fires instead, it stays null
        // and commentId stays 0.
        assertEquals(text, view.text);
        return view.commentId;
    }

    private static class PostView implements PageView {
        int commentId;
        String text;

        @Override public void onCommentPosted(int commentId, String text) { this.commentId = commentId; this.text = text; }
        @Override public void showMessage(String message) { }
        @Override public void showCommentFailed() { }
        @Override public void showError(String message) { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }

    /**
     * This nested class shares its name with android.widget.ListView, which is not imported, so
     * the name refers to this class.
     */
    private static class ListView implements CommentView {
        List<CommentDatum> comments;

        @Override public void showCommentsAt(List<CommentDatum> comments, int position) { this.comments = comments; }
        @Override public void showComments(List<CommentDatum> comments) { }
        @Override public void showCommentFailed() { }
        @Override public void removeComment(int position) { }
        @Override public void onCommentPosted(int commentId, String date) { }
        @Override public void showToast(String msg) { }
        @Override public void setLoadingMore(boolean loadingMore) { }
        @Override public void updateCommentLike(boolean isLiked, int commentId, int like) { }
        @Override public void showError(String message) { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }

    /**
     * The notice Datum is written out in full because bean.main.Datum is also used in this class.
     */
    private static class NoticeListView implements NoticeView {
        List<cn.ixvezo.calendar.bean.notice.Datum> notices;

        @Override public void showCommentNotices(List<cn.ixvezo.calendar.bean.notice.Datum> notices) { this.notices = notices; }
        @Override public void showLikeNotices(List<cn.ixvezo.calendar.bean.notice.Datum> notices) { }
        @Override public void showDeleteNoticeDialog(int noticeId, int position) { }
        @Override public void removeNotice(int position) { }
        @Override public void showError(String message) { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }
}
