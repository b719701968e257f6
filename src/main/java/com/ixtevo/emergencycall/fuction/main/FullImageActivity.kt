/*
 * Shows one image full screen and animates it out of, and back into, the screen rectangle of the
 * view that was tapped. A caller passes a FullImageInfo holding that rectangle and the image path
 * through showFullImage, under the intent key "data". onDataSynEvent loads the image and, at the
 * first pre-draw, stores offsets and scales that the enter animation plays from and the exit
 * animation plays back to.
 */
package com.ixtevo.emergencycall.fuction.main

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.base.FullImageInfo
import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.emergencycall.utils.Tools

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FullImageActivity : Activity() {

    // 开始的坐标x-y差值
    private var mLeft = 0
    private var mTop = 0

    // 缩放比例
    private var mScaleX = 0f
    private var mScaleY = 0f

    // 背景
    private var mBackground: Drawable? = null
    lateinit var fullImage: ImageView
    lateinit var fullLay: LinearLayout

    /**
     * Set from the intent; when it is null the activity registers on the bus, and onDestroy uses
     * the same test to unregister.
     */
    private var fullImageInfo: FullImageInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE) // 隐藏标题栏
        setContentView(R.layout.imui_activity_full_image)
        fullImage = findViewById(R.id.full_image)
        fullLay = findViewById(R.id.full_lay)
        fullImageInfo = intent.getSerializableExtra("data") as FullImageInfo
        if (fullImageInfo != null) {
            onDataSynEvent(fullImageInfo!!)
        } else {
            EventBus.getDefault().register(this)
        }
        fullImage.setOnClickListener {
            // 退出动画, 动画执行完毕后finish并且不显示过渡动画(overridePendingTransition(0, 0))
            activityExitAnim(Runnable {
                finish()
                overridePendingTransition(0, 0)
            })
        }
    }

    /**
     * Also the bus entry point: sticky, so an event posted before registration is still delivered,
     * and run on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onDataSynEvent(fullImageInfo: FullImageInfo) {
        val left = fullImageInfo.locationX
        val top = fullImageInfo.locationY
        val width = fullImageInfo.width
        val height = fullImageInfo.height
        // 黑色背景，透明度由动画控制
        mBackground = ColorDrawable(Color.BLACK)
        fullLay.background = mBackground
        // The view's size and screen position are only known after layout, so the offsets are
        // computed just before the first frame is drawn.
        fullImage.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // 只需执行一次
                fullImage.viewTreeObserver.removeOnPreDrawListener(this)
                val location = IntArray(2)
                fullImage.getLocationOnScreen(location)
                // 开始的坐标(left, top)和 结束的坐标((0, 0)) 的差值
                mLeft = left - location[0]
                mTop = top - location[1]
                // 开始的尺寸和结束的尺寸比
                mScaleX = width * 1.0f / fullImage.width
                mScaleY = height * 1.0f / fullImage.height
                // 开始执行动画
                activityEnterAnim()
                return true
            }
        })
        // Paths containing "http" go through Tools.showUrlImage; anything else, including a null
        // path, is passed to Glide as a local path.
        if (fullImageInfo.imageUrl?.contains("http") == true) {
            Lg.i(TAG, "onDataSynEventUrl: " + fullImageInfo.imageUrl)
            Tools.showUrlImage(this, fullImageInfo.imageUrl, fullImage)
        } else {
            Lg.i(TAG, "onDataSynEventLocal: " + fullImageInfo.imageUrl)
            Glide.with(this).load(fullImageInfo.imageUrl).into(fullImage)
        }
    }

    /**
     * 执行进入动画
     */
    private fun activityEnterAnim() { // 默认缩放模式
        // 设置缩放、位移基点为左上角
        // 把初始坐标移动到图片的原始位置
        fullImage.pivotX = 0f
        fullImage.pivotY = 0f
        fullImage.scaleX = mScaleX
        fullImage.scaleY = mScaleY
        fullImage.translationX = mLeft.toFloat()
        fullImage.translationY = mTop.toFloat()
        fullImage.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                .setDuration(500L).setInterpolator(DecelerateInterpolator()).start()
        // 背景颜色的透明度渐变
        val anim = ObjectAnimator.ofInt(mBackground, "alpha", 0, 255)
        anim.interpolator = DecelerateInterpolator()
        anim.duration = 500L
        anim.start()
    }

    /**
     * 执行退出动画
     * @param endAction 动画结束执行的操作
     */
    internal fun activityExitAnim(endAction: Runnable) {
        // 默认缩放模式，同进入时动画的缩放模式
        fullImage.pivotX = 0f
        fullImage.pivotY = 0f
        // 设置监听动画结束的接口，来执行退出时其他需要执行的操作，比如finish
        fullImage.animate().scaleX(mScaleX).scaleY(mScaleY).translationX(mLeft.toFloat()).translationY(mTop.toFloat()).withEndAction(endAction).setDuration(500L).setInterpolator(DecelerateInterpolator()).start()
        // 背景颜色的透明度渐变
        val anim = ObjectAnimator.ofInt(mBackground, "alpha", 255, 0)
        anim.interpolator = DecelerateInterpolator()
        anim.duration = 500L
        anim.start()
    }

    /**
     * 监听返回动作
     * 比如返回键，如果你想要在返回的时候也执行一个平滑的退出动画
     * 那么就把onBackPressed()方法重写
     */
    override fun onBackPressed() {
        // Back does the same animated close as a tap; overridePendingTransition(0, 0) keeps a
        // system transition from playing after the custom one.
        activityExitAnim(Runnable {
            finish()
            overridePendingTransition(0, 0)
        })
    }

    override fun onDestroy() {
        if (fullImageInfo == null) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    companion object {
        private const val TAG = "FullImageActivity"

        fun showFullImage(context: Context, fullImageInfo: FullImageInfo) {
            val intent = Intent(context, FullImageActivity::class.java)
            intent.putExtra("data", fullImageInfo)
            context.startActivity(intent)
        }

        /**
         * Builds the start rectangle from the tapped view's screen position and current width and
         * height.
         */
        fun showFullImage(context: Context, view: View, path: String) {
            val fullImageInfo = FullImageInfo()
            //获取点击位置的坐标
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            fullImageInfo.locationX = location[0]
            fullImageInfo.locationY = location[1]
            fullImageInfo.width = view.width
            fullImageInfo.height = view.height
            fullImageInfo.imageUrl = path
            val intent = Intent(context, FullImageActivity::class.java)
            intent.putExtra("data", fullImageInfo)
            context.startActivity(intent)
        }
    }
}
