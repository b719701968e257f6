/*
 * Posts the user's answer to an incoming alarm call to the server and tells the view whether the
 * call was taken or turned down. The view supplies the user and message IDs and receives the
 * outcome. setHasNewCallView has to run before replyAlarm, because replyAlarm reads the view
 * without a null check. The model is created on the first reply and reused after that.
 */
package com.ixtevo.emergencycall.presenter;

import com.ixtevo.emergencycall.base.BasePresenter;
import com.ixtevo.emergencycall.base.BaseView;
import com.ixtevo.emergencycall.bean.BaseJson;
import com.ixtevo.emergencycall.model.HasNewCallModel;
import com.ixtevo.webrtclibrary.Lg;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HasNewCallPresenter extends BasePresenter {

  private static final String TAG = "HasNewCallPresenter";
  private HasNewCallView mHasNewCallView;
  private HasNewCallModel mHasNewCallModel;

  public void setHasNewCallView(HasNewCallView hasNewCallView) {
    mHasNewCallView = hasNewCallView;
  }

  public interface HasNewCallView extends BaseView {

    String getMessageId();

    String getAckUserId();

    String getChatId();

    void wasConnected();

    void wasRejected();

  }

  /**
   * ackCode is sent as its decimal string, so 1 becomes "1". 1 means accept and 2 means reject.
   * Any other code is still posted but gives no view callback. A network failure is only logged.
   */
  public void replyAlarm(int ackCode) {
    Lg.i(TAG, "---replyAlarm===" + ackCode);
    if (mHasNewCallModel == null) {
      mHasNewCallModel = new HasNewCallModel();
    }
    mHasNewCallModel.alarmCallReply(mHasNewCallView.getAckUserId(), mHasNewCallView.getMessageId(),
        String.valueOf(ackCode), new Callback<BaseJson>() {
          @Override
          public void onResponse(Call<BaseJson> call, Response<BaseJson> response) {
            Lg.i(TAG, "---onResponse===" + String.valueOf(response.body()));
            // Retrofit calls onResponse for any HTTP status; an error status is taken like a
            // failure. Only codes 1 and 2 reach the view.
            if (!response.isSuccessful()) {
              return;
            }
            switch (ackCode) {
              case 1:
                mHasNewCallView.wasConnected();
                break;

              case 2:
                mHasNewCallView.wasRejected();
                break;
            }
          }

          @Override
          public void onFailure(Call<BaseJson> call, Throwable throwable) {
            Lg.i(TAG, "---onFailure===" + throwable.toString());
          }
        });
  }
}
