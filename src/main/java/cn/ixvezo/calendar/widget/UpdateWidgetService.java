/*
 * Runs widget refresh jobs. An intent whose extra is ACTION_INIT makes initWidget show a spinner
 * and fetch the day's data. On success it renders the data and caches it as JSON with today's
 * date; on failure it shows a retry message. The static helpers showContent and bindRefreshButton
 * are shared with ContentWidget, which uses them to render from that cache without fetching.
 * showContent picks one of five layouts by content type and fills in text, gradient bitmaps and
 * blurred images that Glide delivers straight into the widget. Every push uses the provider's
 * ComponentName, so all instances show the same views.
 */
package cn.ixvezo.calendar.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import cn.ixvezo.calendar.CalendarApplication;
import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.activity.MainActivity;
import cn.ixvezo.calendar.bean.widget.Content;
import cn.ixvezo.calendar.bean.widget.Data;
import cn.ixvezo.calendar.bean.widget.ResultWidgetData;
import cn.ixvezo.calendar.utils.AppInstallUtils;
import cn.ixvezo.calendar.utils.ColorPalette;
import cn.ixvezo.calendar.utils.PreferencesHelper;
import cn.ixvezo.calendar.utils.date.CurrentDate;
import cn.ixvezo.calendar.view.BlurTransformation;

import static cn.ixvezo.calendar.bean.main.Content.TYPE_IMAGE;
import static cn.ixvezo.calendar.bean.main.Content.TYPE_JIEQI;
import static cn.ixvezo.calendar.bean.main.Content.TYPE_MUSIC;
import static cn.ixvezo.calendar.bean.main.Content.TYPE_VIDEO;
import static cn.ixvezo.calendar.bean.main.Content.TYPE_WORD;

import com.logging.core.AppLogger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.extras.viewpager.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

public class UpdateWidgetService extends JobIntentService {
    /**
     * This radius is passed to BlurTransformation for the image, video and jieqi layouts.
     */
    static final int BLUR_RADIUS = 4;

    public static final String EXTRA_ACTION = "ACTION";

    /**
     * The same string is the refresh button's broadcast action in ContentWidget and the value of
     * the job's EXTRA_ACTION extra.
     */
    public static final String ACTION_INIT = "ACTION_INIT";

    /**
     * Preference keys shared with ContentWidget: PREF_CONTENT holds the Gson JSON, and
     * PREF_UPDATE_DATE holds the yyyy-MM-dd date of the last successful fetch.
     */
    public static final String PREF_CONTENT = "CONTENT";

    public static final String PREF_UPDATE_DATE = "UPDATE_DATE";
    /**
     * JobIntentService expects every enqueue for this class to use the same job id.
     */
    private static final int JOB_ID = 31;

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // A null extra means the intent was queued without EXTRA_ACTION. It is logged and no work
        // is done.
        String action = intent.getStringExtra(EXTRA_ACTION);
        AppLogger.info("widgetService onHandlerWork" + action);
        if (action == null) {
            AppLogger.error(intent.getAction() + intent + "没有携带action参数");
        } else {
            if (action.equals(ACTION_INIT)) {
                initWidget();
            } else {
                AppLogger.info("error action" + action);
            }
        }
    }

    public static void enqueue(Context context,Intent intent){
        enqueueWork(context,UpdateWidgetService.class,JOB_ID,intent);
    }

    public void initWidget() {
        AppLogger.info("widget call initWidget");
        // One RemoteViews is built here and reused by the loading, success and error steps. Each
        // push sends its full state.
        final RemoteViews views = new RemoteViews(getPackageName(), R.layout.content_widget);
        final Context context = getApplicationContext();
        final AppWidgetManager manager = AppWidgetManager.getInstance(this);
        final ComponentName theWidget = new ComponentName(this, ContentWidget.class);

        // The button is bound and the spinner pushed before the network call, so the widget shows
        // progress while the fetch runs.
        bindRefreshButton(context, views);
        showLoading(views, "");
        manager.updateAppWidget(theWidget, views);
        AppLogger.debug("  manager.updateAppWidget(theWidget, views);");
        // The result is observed on the main thread. Both callbacks reuse the same RemoteViews and
        // push the whole set again. The job's thread waits for one of them (a result that fails to
        // show goes on to the error one), because the job ends when onHandleWork returns.
        final CountDownLatch done = new CountDownLatch(1);
        new ApiClient("").getApiService().getDate().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResultWidgetData>() {
            @Override
            public void accept(ResultWidgetData resultWidgetData) throws Exception {
                handleResult(resultWidgetData);
                done.countDown();
            }

            public void handleResult(ResultWidgetData data) throws Exception{
                // These two lines already restore the button, which showError then repeats. The
                // empty text leaves loading_txt visible but blank.
                views.setViewVisibility(R.id.progress_bar, View.GONE);
                views.setViewVisibility(R.id.refresh_btn, View.VISIBLE);
                showContent(data, views, context, theWidget);
                showError(views, "");

                AppLogger.info("更新成功了");

                // The date is stored before the content. ContentWidget uses the cache only when
                // the date matches and the content is non-empty.
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                PreferencesHelper.putPreference(getApplicationContext(), PREF_UPDATE_DATE, date);
                //数据存入偏好文件
                String dataStr = new Gson().toJson(data);
                PreferencesHelper.putPreference(context, PREF_CONTENT, dataStr);
                // Image layouts may update again later on their own, when Glide's AppWidgetTarget
                // receives the bitmap.
                manager.updateAppWidget(theWidget, views);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
                done.countDown();
            }

            public void handleError(Throwable error) throws Exception{
                AppLogger.warn("更新失败了" + error.getMessage());
                // The cache and date are left untouched, so the old cache stays and the next
                // update check still asks for a fetch.
                showError(views, "请刷新重试");
                manager.updateAppWidget(theWidget, views);
                AppLogger.debug("  manager.updateAppWidget(theWidget, views);");
            }
        });
        try {
            // Blocking keeps the job alive until a callback runs. On interrupt the flag is
            // restored and the method returns without waiting further.
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 以渲染方式显示内容
     *
     * @param data widget数据
     */
    public static void showContent(ResultWidgetData data, RemoteViews views, Context context, ComponentName theWidget) {
        // Expects non-null data, day data and content. The text fields read below must also be
        // non-null, since words is used with replace and lunarDay with trim.
        Content content = data.getData().getContent();
        int type = content.getType();

        // Tapping the content area opens MainActivity, whichever layout is shown.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.content_lyt, pendingIntent);

        // Every layout is hidden first so only the one for this type is visible. An unmatched type
        // falls to default and leaves all five hidden.
        views.setViewVisibility(R.id.word_lyt, View.GONE);
        views.setViewVisibility(R.id.music_lyt, View.GONE);
        views.setViewVisibility(R.id.picture_lyt, View.GONE);
        views.setViewVisibility(R.id.video_lyt, View.GONE);
        views.setViewVisibility(R.id.jieqi_lyt, View.GONE);

        // Only the exact locale string zh_TW selects the traditional texts. Every other locale,
        // including other Chinese ones, gets the simplified fields.
        boolean isChinese = context.getApplicationContext().getResources().getConfiguration().locale.toString().equals("zh_TW");
        String note;
        if (!isChinese) {
            note = content.getNoteSim();
        } else {
            note = content.getNoteTra();
        }

        //替换掉/
        String words = isChinese ? content.getWordsTra() : content.getWordsSim();
        // Each "/" in the quote becomes a line break.
        words = words.replace("/", "\n");

        Data dayData = data.getData();
        String wuhou = isChinese ? dayData.getWuhouTra() : dayData.getWuhou();
        String day = dayData.getDay();
        String month = dayData.getMonth();
        String lunarMonth = DateUtils.getMonthAlias(dayData.getLunarMonth(), isChinese);
        // The lunar month text is joined directly to the trimmed lunar day text.
        String lunarDay = dayData.getLunarMonth() + dayData.getLunarDay().trim();

        // The two arrays are parallel: the text at index i goes into the view id at index i, so
        // their order must stay matched.
        String[] content_views = {wuhou, day, month, lunarMonth, lunarDay};
        int[] views_id = {R.id.id_wuhou_tv, R.id.id_day_tv, R.id.id_month_tv, R.id.id_month_alias_tv, R.id.id_date_tv};
        for (int i = 0; i < content_views.length; i++) {
            String s = content_views[i];
            views.setTextViewText(views_id[i], s);
        }
        views.setViewVisibility(R.id.id_date_divide, View.VISIBLE);

        switch (type) {
            case TYPE_WORD:
                views.setTextViewText(R.id.word_content_txt, words);
                String person = content.getPerson(isChinese);
                String work = content.getWork(isChinese);

                // Only a work: the work goes into the work view, formatted with word_left_right.
                // Only a person: the person view gets that same format. Both: each uses its own
                // format. Neither: no attribution text is set.
                if (TextUtils.isEmpty(person) && !TextUtils.isEmpty(work)) {
                    views.setTextViewText(R.id.id_word_person_work, String.format(context.getString(R.string.word_left_right), work));
                    views.setTextViewText(R.id.id_word_person,"");
                }
                if (TextUtils.isEmpty(work) && !TextUtils.isEmpty(person)) {
                    views.setTextViewText(R.id.id_word_person_work, "");
                    views.setTextViewText(R.id.id_word_person,String.format(context.getString(R.string.word_left_right), person));
                }
                if (!TextUtils.isEmpty(person) && !TextUtils.isEmpty(work)) {
                    views.setTextViewText(R.id.id_word_person_work, String.format(context.getString(R.string.word_work), work));
                    views.setTextViewText(R.id.id_word_person,String.format(context.getString(R.string.word_person), person));
                }
                views.setViewVisibility(R.id.word_lyt, View.VISIBLE);
                break;
            case TYPE_IMAGE:
                views.setTextViewText(R.id.id_picture_txt, note);
                // Glide loads asynchronously. The AppWidgetTarget pushes these views to the widget
                // once the blurred bitmap arrives. Only this layout overrides the load size, to
                // 800 by 600.
                AppWidgetTarget appWidgetTarget = new AppWidgetTarget(context.getApplicationContext(), views, R.id.picture_img, theWidget);
                Glide.with(context.getApplicationContext()).load(content.getPicture()).asBitmap().override(800, 600).transform(new BlurTransformation(context, BLUR_RADIUS)).into(appWidgetTarget);
                views.setViewVisibility(R.id.picture_lyt, View.VISIBLE);
                break;
            case TYPE_MUSIC:
                // The music and jieqi backgrounds are 800 by 600 gradient bitmaps built locally,
                // not loaded.
                setGradientBackground(R.id.music_background_img, views, 800, 600);
                views.setTextViewText(R.id.id_music_txt, note);
                views.setViewVisibility(R.id.music_lyt, View.VISIBLE);
                break;
            case TYPE_VIDEO:
                views.setTextViewText(R.id.id_video_txt, note);
                views.setViewVisibility(R.id.video_lyt, View.VISIBLE);
                AppWidgetTarget target = new AppWidgetTarget(context.getApplicationContext(), views, R.id.video_picture_img, theWidget);
                Glide.with(context.getApplicationContext()).load(content.getPicture()).asBitmap().transform(new BlurTransformation(context, BLUR_RADIUS)).into(target);
                break;
            case TYPE_JIEQI:
                setGradientBackground(R.id.jieqi_background_img, views, 800, 600);
                views.setViewVisibility(R.id.jieqi_lyt, View.VISIBLE);
                views.setTextViewText(R.id.id_jieqi_txt, note);
                AppWidgetTarget jieqiTarget = new AppWidgetTarget(context.getApplicationContext(), views, R.id.jieqi_picture_img, theWidget);
                // Transforms apply in order: the centre crop runs first, then the blur on the
                // cropped bitmap.
                Glide.with(context.getApplicationContext()).load(content.getPicture()).asBitmap().transform(new CropCenterTransform(context), new BlurTransformation(context, BLUR_RADIUS)).into(jieqiTarget);
                break;
            default:
                break;
        }
    }

    /**
     * The text is stored but its view is hidden, so only the progress bar appears. All content
     * layouts are hidden as well.
     */
    public void showLoading(RemoteViews views, String text) {
        views.setTextViewText(R.id.loading_txt, text);
        views.setViewVisibility(R.id.loading_txt, View.GONE);
        views.setViewVisibility(R.id.progress_bar, View.VISIBLE);
        views.setViewVisibility(R.id.refresh_btn, View.GONE);

        views.setViewVisibility(R.id.word_lyt, View.GONE);
        views.setViewVisibility(R.id.music_lyt, View.GONE);
        views.setViewVisibility(R.id.picture_lyt, View.GONE);
        views.setViewVisibility(R.id.video_lyt, View.GONE);
        views.setViewVisibility(R.id.jieqi_lyt, View.GONE);
    }

    /**
     * The spinner is hidden, the refresh button shown, and the message made visible. Content
     * layouts keep their current visibility.
     */
    public void showError(RemoteViews views, String text) {
        views.setViewVisibility(R.id.progress_bar, View.GONE);
        views.setViewVisibility(R.id.refresh_btn, View.VISIBLE);
        views.setViewVisibility(R.id.loading_txt, View.VISIBLE);
        views.setTextViewText(R.id.loading_txt, text);
    }

    /**
     * Parses today's month and day at midnight into a time and finds its period index and the
     * offset into that period. Each of the three colours blends palette row index % 4 toward row
     * (index + 1) % 4 by offset over the period length. The colours form a top-to-bottom gradient,
     * drawn into a bitmap clipped to 4 dp rounded corners.
     */
    public static void setGradientBackground(int id, RemoteViews views, int width, int height) {
        CurrentDate cd = new CurrentDate();
        long current_time = DateUtils.parseTime(cd.getMonth() + "-" + cd.getDay() + " 00:00:00", "MM-dd HH:mm:ss");
        int[] colors = new int[3];

        int date_index = DateUtils.getPeriodIndex(current_time);
        int alpha = DateUtils.getPeriodOffset(current_time, DateUtils.getPeriodStarts()[date_index]);

        colors[0] = ColorPalette.blendColor(
                ColorPalette.getPalette()[date_index % 4][0],
                ColorPalette.getPalette()[(date_index + 1) % 4][0],
                alpha,
                DateUtils.getPeriodLengths()[date_index]
        );
        colors[1] = ColorPalette.blendColor(
                ColorPalette.getPalette()[date_index % 4][1],
                ColorPalette.getPalette()[(date_index + 1) % 4][1],
                alpha,
                DateUtils.getPeriodLengths()[date_index]
        );
        colors[2] = ColorPalette.blendColor(
                ColorPalette.getPalette()[date_index % 4][2],
                ColorPalette.getPalette()[(date_index + 1) % 4][2],
                alpha,
                DateUtils.getPeriodLengths()[date_index]
        );

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

        // ARGB_8888 keeps an alpha channel, so the areas outside the rounded clip stay
        // transparent.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Path path = new Path();
        float radius = AppInstallUtils.dpToPx(CalendarApplication.getInstance(), 4.0F);
        path.addRoundRect(new RectF(0, 0, width, height), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);

        gradientDrawable.setBounds(0, 0, width, height);
        gradientDrawable.draw(canvas);
        views.setImageViewBitmap(id, bitmap);
    }

    /**
     * The explicit target is ContentWidget, so its onReceive gets the action. With request code 0
     * and no flags, repeated calls for the same action return an equal PendingIntent.
     */
    protected static PendingIntent createActionIntent(Context context, String action) {
        Intent intentClick = new Intent(context, ContentWidget.class);
        intentClick.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intentClick, 0);
    }

    public static void bindRefreshButton(Context context, RemoteViews views) {
        views.setOnClickPendingIntent(R.id.refresh_btn, createActionIntent(context, ACTION_INIT));
    }

    /**
     * 自定义
     */
    private static class CropCenterTransform extends BitmapTransformation {
        public CropCenterTransform(Context ctx) {
            super(ctx);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            try {
                toTransform = Bitmap.createBitmap(toTransform,
                        outWidth / 2 - 332,
                        outHeight / 2 - 250,
                        664,
                        500);
            } catch (Exception e) {
                // 裁剪区域越界时保留原图
            }
            return toTransform;
        }

        @Override
        public String getId() {
            // Glide uses this id as part of its cache key for results of this transform.
            return "myTransformationId";
        }
    }

}
