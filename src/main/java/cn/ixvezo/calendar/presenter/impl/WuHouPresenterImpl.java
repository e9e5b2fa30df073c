/*
 * Fetches the WuHou list with a token-free ApiClient and hands it to a WuHouView in reversed
 * order. refresh runs the request on the io scheduler and switches to the main thread for the
 * result. There, res 0 calls showWuHou and errors are only logged. A view must be attached before
 * refresh is called.
 */
package cn.ixvezo.calendar.presenter.impl;

import android.content.Context;

import cn.ixvezo.calendar.api.ApiClient;
import cn.ixvezo.calendar.bean.wuhou.WuHou;
import cn.ixvezo.calendar.callback.WuHouView;
import cn.ixvezo.calendar.presenter.RefreshPresenter;
import cn.ixvezo.calendar.utils.CacheHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Collections;

public class WuHouPresenterImpl extends BasePresenterImpl<WuHouView> implements RefreshPresenter {

    /**
     * Obtained from CacheHelper.getInstance in the constructor.
     */
    private CacheHelper cache;
    private Context context;

    public WuHouPresenterImpl(Context context) {
        this.context = context;
        cache = CacheHelper.getInstance(context);

    }

    @Override
    public void refresh() {
        checkViewAttached();
        // ApiClient is built without a token, so this request does not depend on TokenStore.
        new ApiClient().getApiService().getWuHou().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleWuHouPreview((WuHou) o);
                    }

                    public void handleWuHouPreview(WuHou wuhou) throws Exception {
                        if(wuhou.getRes() == 0) {
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleWuHou((WuHou) o);
                    }

                    public void handleWuHou(WuHou wuhou) throws Exception {
                        // Reverses the list in place before the view and res checks, so every
                        // response is flipped, e.g. [a, b, c] becomes [c, b, a], even when it is
                        // not shown.
                        Collections.reverse(wuhou.getData());
                        // A detached view drops the result.
                        if (isViewAttached()) {
                            if (wuhou.getRes() == 0) {
                                getView().showWuHou(wuhou);
                            } else if (wuhou.getRes() == 1) ;

                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        // Failures are logged only; the view keeps whatever it showed before.
                        com.orhanobut.logger.Logger.e(throwable.getMessage());
                    }
                });
    }

}
