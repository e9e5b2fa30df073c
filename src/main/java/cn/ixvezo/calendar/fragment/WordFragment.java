/*
 * Shows a day's quotation from the serialized Datum passed to newInstance. It sets the background
 * from the timestamp, then shows the words and their person and work captions in simplified or
 * traditional Chinese. initViews creates and attaches a ContextPresenterImpl, and onDestroyView
 * detaches it. The EmptyView callbacks the presenter may call do nothing.
 */
package cn.ixvezo.calendar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.bean.main.Content;
import cn.ixvezo.calendar.bean.main.Datum;
import cn.ixvezo.calendar.callback.EmptyView;
import cn.ixvezo.calendar.presenter.impl.ContextPresenterImpl;
import cn.ixvezo.calendar.view.AppTextView;
import cn.ixvezo.calendar.view.BgChangeRelativeLayout;

public class WordFragment extends DateFragment implements EmptyView
{
	private static String KEY_CONTENT = "content";
	@BindView(R.id.id_word_root) BgChangeRelativeLayout mBgChangeRL;
	@BindView(R.id.id_alpha_change) RelativeLayout mChangeLayout;
	@BindView(R.id.id_word_sim) TextView mWord;
	@BindView(R.id.id_word_person) AppTextView mWordPerson;
	@BindView(R.id.id_word_person_work) AppTextView mWordPersonWork;
	/**
	 * Created anew in each initViews, so each view lifetime pairs one attachView with the
	 * detachView in onDestroyView.
	 */
	private ContextPresenterImpl presenter;

	public WordFragment()
	{

	}

	public static WordFragment newInstance(Datum datum)
	{
		WordFragment fragment = new WordFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_CONTENT, datum);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override protected int getLayoutId()
	{
		return R.layout.fragment_word;
	}

	@Override protected void initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		unbinder = ButterKnife.bind(this, getRootView());
	}

	@Override protected void initViews(View view, @Nullable Bundle savedInstanceState)
	{
		//初始化presenter
		presenter = new ContextPresenterImpl(getContext());
		presenter.attachView(this);
		Datum datum = (Datum) getArguments().getSerializable(KEY_CONTENT);
		// A timestamp of -1 skips the background, the text and bindDatum.
		if (datum != null && datum.getTimeStamp() != -1) {
			mBgChangeRL.setBackground(datum.getTimeStamp());
			if (datum.getContent() != null) {
				Content content = datum.getContent();
				// Slashes mark line breaks, so "ab/cd" is shown as "ab", a newline, then "cd".
				mWord.setText((!isTraditionalChinese ? content.getWordsSim() : content.getWordsTra()).replace("/", "\n"));
				String person = content.getPerson(isTraditionalChinese);
				String work = content.getWork(isTraditionalChinese);
				// With only a work, the person view is hidden and the work is shown with the
				// word_left_right format, for example work "W" with person empty.
				if (TextUtils.isEmpty(person) && !TextUtils.isEmpty(work)) {
					mWordPerson.setVisibility(View.GONE);
					mWordPersonWork.setText(String.format(getString(R.string.word_left_right), work));
				}
				// The mirror case applies with only a person: the work view is hidden and the
				// person gets the word_left_right format.
				if (TextUtils.isEmpty(work) && !TextUtils.isEmpty(person)) {
					mWordPersonWork.setVisibility(View.GONE);
					mWordPerson.setText(String.format(getString(R.string.word_left_right), person));
				}
				// With both present, each gets its own format; with neither, both views keep
				// whatever the layout gave them.
				if (!TextUtils.isEmpty(person) && !TextUtils.isEmpty(work)) {
					mWordPersonWork.setText(String.format(getString(R.string.word_work), work));
					mWordPerson.setText(String.format(getString(R.string.word_person), person));
				}
			}
			// Unlike VideoFragment, bindDatum runs here even when the content is null, as long as
			// the timestamp is valid.
			bindDatum(datum);
		}
	}

	@Override public void onDestroyView()
	{
		super.onDestroyView();
		// This relies on initViews having created the presenter; otherwise presenter is null here.
		presenter.detachView();
	}

	@Override protected void loadData()
	{

	}

	@Override protected void onUserInvisible()
	{
		super.onUserInvisible();
	}

	@Override public void refreshContent()
	{
		mChangeLayout.setAlpha(1f);
	}

	@Override public boolean handleBackPressed()
	{
		return false;
	}

	@Override public void showLoading()
	{

	}

	@Override public void showError(String msg)
	{

	}

	@Override public void hideLoading()
	{

	}
}
