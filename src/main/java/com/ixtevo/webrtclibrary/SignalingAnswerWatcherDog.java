/*
 * Tracks signalling requests until their answers arrive, and raises a timeout callback for any
 * answer still missing 30 seconds later. wakeUpDog maps a request type to the answer type it
 * expects. It records a timed task both in a per-answer-type list and in a DelayQueue, and starts
 * a worker thread on first use. feedDog, called when an answer arrives, removes the oldest pending
 * task of that answer type from both places. The worker blocks on the queue and passes each
 * expired task's answer type to the listener. clearDog empties both stores and stops the worker.
 */
package com.ixtevo.webrtclibrary;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * Reports signalling requests whose answer has not arrived within the timeout.
 */
public class SignalingAnswerWatcherDog {

    private String TAG;

    /**
     * Orders pending tasks by deadline, so take returns only once the earliest one has expired.
     */
    private DelayQueue<SignalingAnswerTask> mQueue;

    /**
     * The tasks awaiting an answer, oldest first, by answer type: several requests of one type
     * (receiveVideoFrom for each publisher) can be out at once, and each answer takes one.
     */
    private HashMap<String, LinkedList<SignalingAnswerTask>> mTempMap;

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
        // Request types map to answer types: joinRoom to joinRoomAnswer, publish to publishAnswer,
        // create to createResponse, start to startResponse, and receiveVideoFrom to
        // receiveVideoAnswer. Any other type leaves task null and is not watched.
        if(signallingActionType.equals(KurentoSignActionType.joinRoom.name())){
            task = new SignalingAnswerTask(KurentoSignActionType.joinRoomAnswer.name());
            mTempMap.computeIfAbsent(KurentoSignActionType.joinRoomAnswer.name(), k -> new LinkedList<>()).add(task);
        }else if(signallingActionType.equals(KurentoSignActionType.publish.name())){
            task = new SignalingAnswerTask(KurentoSignActionType.publishAnswer.name());
            mTempMap.computeIfAbsent(KurentoSignActionType.publishAnswer.name(), k -> new LinkedList<>()).add(task);
        }else if(signallingActionType.equals(KurentoSignActionType.create.name())){
            task = new SignalingAnswerTask(KurentoSignActionType.createResponse.name());
            mTempMap.computeIfAbsent(KurentoSignActionType.createResponse.name(), k -> new LinkedList<>()).add(task);
        }else if(signallingActionType.equals(KurentoSignActionType.start.name())){
            task = new SignalingAnswerTask(KurentoSignActionType.startResponse.name());
            mTempMap.computeIfAbsent(KurentoSignActionType.startResponse.name(), k -> new LinkedList<>()).add(task);
        }else if(signallingActionType.equals(KurentoSignActionType.receiveVideoFrom.name())){
            task = new SignalingAnswerTask(KurentoSignActionType.receiveVideoAnswer.name());
            mTempMap.computeIfAbsent(KurentoSignActionType.receiveVideoAnswer.name(), k -> new LinkedList<>()).add(task);
        }

        if(task != null){
            mQueue.put(task);

            isLoop = true;

            // The worker is started only once; later calls just add to the queue it is already
            // draining.
            if(mQueueThread == null){
                mQueueThread = new Thread(mQueueRun);
                mQueueThread.start();
            }
        }
    }

    public void feedDog(String signallingActionType){

        // An answer type with nothing pending is ignored. Example: two receiveVideoFrom requests
        // give a list of two. One receiveVideoAnswer removes the older task, and the newer one
        // still fires 30 s after its own request.
        if(mTempMap.containsKey(signallingActionType)){
            SignalingAnswerTask task = mTempMap.get(signallingActionType).poll();
            mQueue.remove(task);

            if(mTempMap.get(signallingActionType).isEmpty()){
                mTempMap.remove(signallingActionType);
            }
        }
    }

    public void clearDog(){
        isLoop = false;
        mQueue.clear();
        mTempMap.clear();
        // Interrupting wakes the worker from take. The InterruptedException is caught, and the
        // loop ends because isLoop is now false.
        if(mQueueThread != null){
            mQueueThread.interrupt();
        }
    }


    private Thread mQueueThread;

    private Runnable mQueueRun = new Runnable() {
        @Override
        public void run() {
            while(isLoop){
                try {
                    // Blocks until the head task's delay has run out, then removes that task from
                    // the queue.
                    SignalingAnswerTask task = mQueue.take();

                    if(mListener != null){

                        Lg.i(TAG,"---onSignalingAnswerOutTime==="+task.getType());

                        // The listener is called on the worker thread, not on the thread that
                        // called wakeUpDog.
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
        /**
         * Milliseconds added to the current time, giving a default deadline 30 seconds after
         * creation.
         */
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
            // Remaining time until the deadline, zero or negative once due, which is when
            // DelayQueue releases the task. Example: 12000 ms after a default task is made, this
            // gives 18000 ms.
            return unit.convert(this.time - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public int compareTo(Delayed delayed) {
            long result = this.getDelay(TimeUnit.MILLISECONDS) - delayed.getDelay(TimeUnit.MILLISECONDS);
            // Reduces the long difference in remaining delay to its sign, so the earlier deadline
            // sorts first without casting a long to int.
            return result > 0?1:(result < 0?-1:0);
        }
    }

    public interface SignalingAnswerOutTimeListener{
        void onSignalingAnswerOutTime(String type);
    }

}
