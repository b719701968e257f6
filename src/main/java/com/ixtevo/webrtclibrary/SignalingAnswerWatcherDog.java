package com.ixtevo.webrtclibrary;

import java.util.HashMap;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * Reports signalling requests whose answer has not arrived within the timeout.
 */
public class SignalingAnswerWatcherDog {

    private String TAG;

    private DelayQueue<SignalingAnswerTask> mQueue;

    private HashMap<String, SignalingAnswerTask> mTempMap;

    private boolean isLoop;

    private SignalingAnswerOutTimeListener mListener;

    public SignalingAnswerWatcherDog(SignalingAnswerOutTimeListener listener){
        TAG = this.getClass().getSimpleName();
        mQueue = new DelayQueue<>();
        mTempMap = new HashMap<>();
        isLoop = true;
        mListener = listener;
    }

    public void wakeUpDog(String signallingActionType){
        SignalingAnswerTask task = null;
        if(signallingActionType.equals(KurentoSignActionType.joinRoom.name())){
            task = new SignalingAnswerTask(KurentoSignActionType.joinRoomAnswer.name());
            mTempMap.put(KurentoSignActionType.joinRoomAnswer.name(), task);
        }else if(signallingActionType.equals(KurentoSignActionType.publish.name())){
            task = new SignalingAnswerTask(KurentoSignActionType.publishAnswer.name());
            mTempMap.put(KurentoSignActionType.publishAnswer.name(), task);
        }else if(signallingActionType.equals(KurentoSignActionType.create.name())){
            task = new SignalingAnswerTask(KurentoSignActionType.createResponse.name());
            mTempMap.put(KurentoSignActionType.createResponse.name(), task);
        }else if(signallingActionType.equals(KurentoSignActionType.start.name())){
            task = new SignalingAnswerTask(KurentoSignActionType.startResponse.name());
            mTempMap.put(KurentoSignActionType.startResponse.name(), task);
        }else if(signallingActionType.equals(KurentoSignActionType.receiveVideoFrom.name())){
            task = new SignalingAnswerTask(KurentoSignActionType.receiveVideoAnswer.name());
            mTempMap.put(KurentoSignActionType.receiveVideoAnswer.name(), task);
        }

        if(task != null){
            mQueue.put(task);

            isLoop = true;

            if(mQueueThread == null){
                mQueueThread = new Thread(mQueueRun);
                mQueueThread.start();
            }
        }
    }

    public void feedDog(String signallingActionType){

        if(mTempMap.containsKey(signallingActionType)){
            SignalingAnswerTask task = mTempMap.get(signallingActionType);
            mQueue.remove(task);

            mTempMap.remove(signallingActionType);
        }
    }

    public void clearDog(){
        isLoop = false;
    }


    private Thread mQueueThread;

    private Runnable mQueueRun = new Runnable() {
        @Override
        public void run() {
            while(isLoop){
                try {
                    SignalingAnswerTask task = mQueue.take();

                    if(mListener != null){

                        Lg.i(TAG,"---onSignalingAnswerOutTime==="+task.getType());

                        mListener.onSignalingAnswerOutTime(task.getType());


                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private static class SignalingAnswerTask implements Delayed {

        private String type;
        private long time;
        private long DELAY_LENGTH = 30000;

        public SignalingAnswerTask(String type) {
            this.type = type;
            this.time = System.currentTimeMillis() + DELAY_LENGTH;
        }

        public SignalingAnswerTask(String type, long delay_length){
            this.type = type;
            this.time = System.currentTimeMillis() + delay_length;
        }

        public String getType(){
            return type;
        }

        @Override
        public long getDelay(TimeUnit unit) {
            return unit.convert(this.time - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public int compareTo(Delayed delayed) {
            long result = this.getDelay(TimeUnit.MILLISECONDS) - delayed.getDelay(TimeUnit.MILLISECONDS);
            return result > 0?1:0;
        }
    }

    public interface SignalingAnswerOutTimeListener{
        void onSignalingAnswerOutTime(String type);
    }

}
