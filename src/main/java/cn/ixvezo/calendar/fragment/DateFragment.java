/*
 * Fills the date header of a page from one day's Datum: Gregorian day and month, lunar year and
 * date, zodiac, the wuhou phrase and the solar-term label. bindDatum can run again for another
 * day, and a field that is empty leaves the text already shown. It also wires three taps: the
 * detail button opens the day's article, the wuhou text reveals into WuHouActivity, and the
 * back-to-today label scrolls MainActivity to its latest page.
 */
package cn.ixvezo.calendar.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.activity.ArticleActivity;
import cn.ixvezo.calendar.activity.MainActivity;
import cn.ixvezo.calendar.activity.WuHouActivity;
import cn.ixvezo.calendar.base.MainBaseFragment;
import cn.ixvezo.calendar.bean.main.Content;
import cn.ixvezo.calendar.bean.main.Datum;
import cn.ixvezo.calendar.view.AppTextView;
import cn.ixvezo.calendar.view.DividingLineView;
import cn.ixvezo.calendar.view.ViewAnimationBuilder;

import com.handmark.pulltorefresh.library.extras.viewpager.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DateFragment extends MainBaseFragment {

    @BindView(R.id.id_date_divide)
    DividingLineView mDividingLineView;

    @BindView(R.id.id_word_date_month)
    TextView mMonthTV;

    @BindView(R.id.id_main_back_today)
    TextView mBackToday;

    @BindView(R.id.id_word_date_day)
    TextView mDayTV;

    @BindView(R.id.id_word_lunar_year)
    TextView mLunarYearTV;

    @BindView(R.id.id_word_lunar_date_day)
    AppTextView mLunarDateTVDay;

    @BindView(R.id.id_word_zodiac)
    AppTextView mZodiacTV;

    @BindView(R.id.id_word_hou)
    TextView mHouTV;

    @BindView(R.id.id_word_jieqi)
    TextView mJieQiTV;

    @BindView(R.id.detailBtn)
    View detailBtn;
    
    public void bindDatum(Datum datum) {

        // The detail button shows only for article content; for other content it is hidden.
        if (datum.getContent().getIsArticle() == Content.ARTICLE) {
            detailBtn.setVisibility(View.VISIBLE);
            detailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity().getApplicationContext(), ArticleActivity.class);
                    intent.putExtra("CURRENT_CONTENT_ID ", datum.getContent().getId());
                    startActivity(intent);
                }
            });
        } else {
            detailBtn.setVisibility(View.GONE);
        }
        mDividingLineView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(datum.getDay()))
            mDayTV.setText(datum.getDay());
        if (!TextUtils.isEmpty(datum.getMonth()))
            mMonthTV.setText(datum.getMonth());

        if (!TextUtils.isEmpty(datum.getLunarYear()))
            mLunarYearTV.setText(datum.getLunarYear());

        // The lunar date is the lunar month followed by the trimmed lunar day.
        if (!TextUtils.isEmpty(datum.getMonth()) && !TextUtils.isEmpty(datum.getDay()))
            mLunarDateTVDay.setText(datum.getLunarMonth() + datum.getLunarDay().trim());

        if (!TextUtils.isEmpty(datum.getZodiac()))
            mZodiacTV.setText(datum.getZodiac());

        //wuhou
        if (!TextUtils.isEmpty(isTraditionalChinese ? datum.getWuhouTra() : datum.getWuhou())) {
            String hou = isTraditionalChinese ? datum.getWuhouTra() : datum.getWuhou();
            // Text size follows the length: 4 characters at 40sp, 5 at 36sp, 8 split over two
            // lines at 28sp; any other length keeps the size the view already has.
            switch (hou.length()) {

                case 4:
                    mHouTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                    break;
                case 5:
                    mHouTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f);
                    break;
                case 8:
                    StringBuffer buffer = new StringBuffer(hou);
                    // e.g. an 8-character phrase gets "\n" inserted at index 4, giving two lines
                    // of 4.
                    buffer.insert(hou.length() / 2, "\n");
                    hou = String.valueOf(buffer);
                    mHouTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
                    break;
            }
            mHouTV.setText(hou);

        }
        //jieqi
        if (datum.getTimeStamp() != -1) {
            mJieQiTV.setText(DateUtils.getMonthAlias(datum.getLunarMonth(), isTraditionalChinese));
        }
        // Today means the device's current date, formatted as yyyy-MM-dd, equals datum.getDate()
        // exactly; a date string in any other form counts as not today.
        boolean isToday = true;
        Date currentDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        if (!format.format(currentDate).equals(datum.getDate()))
            isToday = false;
        // Back-to-today shows only inside MainActivity and only for a day other than today.
        if (getActivity() instanceof MainActivity && !isToday) {
            mBackToday.setVisibility(View.VISIBLE);
        } else {
            mBackToday.setVisibility(View.GONE);
        }


        mHouTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A white reveal runs over the tapped text for 500 ms, and the activity starts
                // only when it ends.
                ViewAnimationBuilder.with(getActivity(), mHouTV)
                        .color(R.color.white)
                        .duration(500L)
                        .start(new ViewAnimationBuilder.RevealEndListener() {
                            @Override
                            public void onRevealEnd() {
                                Intent intent = new Intent(getActivity().getApplicationContext(), WuHouActivity.class);
                                intent.putExtra(WuHouActivity.extraKey, isTraditionalChinese ? datum.getWuhouTra() : datum.getWuhou());
                                startActivity(intent);
                            }
                        });

            }
        });


        mBackToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time, since only MainActivity offers scrollToLatest.
                if (getActivity() instanceof MainActivity)
                    ((MainActivity) getActivity()).scrollToLatest();

            }
        });
    }


}
