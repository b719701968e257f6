/*
 * Helpers that start system screens: an APK install view chosen by API level, the location
 * settings page with a fallback to general settings, and a dialog asking the user to grant
 * notification permission. The dialog is kept in a companion field so that a new call closes the
 * previous one. Its buttons report back through CheckVersionView so the caller can go on with its
 * version check.
 */
package com.ixtevo.emergencycall.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.webkit.MimeTypeMap
import java.io.File
import java.util.Locale

class InstallAppUtils {
    companion object {
        val TAG: String = "InstallAppUtils"
        var noticeDialog: VersionUpdataHelper.CustomDialog? = null

        /**
         * 安装APK文件
         */
        fun openFile(mContext: Context, path: String): Intent {
            val uri = PublicUtils.getUri(mContext, path)
            var intent = Intent()
            // Three paths by API level. Below 23 the intent gets only data, type and NEW_TASK.
            // From 24 up it becomes a VIEW with a temporary read grant on the uri. Exactly 23
            // takes the else branch, where the MIME type comes from the file extension and a start
            // failure is caught and printed. Only that last path catches exceptions, and the
            // intent is returned in every case.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mContext.startActivity(intent)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = Intent("android.intent.action.VIEW")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // 给目标应用一个临时授权
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
                mContext.startActivity(intent)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Intent.ACTION_VIEW
                intent.setDataAndType(uri, getMIMEType(File(path)))
                try {
                    mContext.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return intent
        }

        private fun getMIMEType(file: File): String? {
            // The extension is the text after the last dot, lowercased, so "App.APK" gives "apk".
            // With no dot, lastIndexOf gives -1 and the whole name is used. The lookup returns
            // null for an unknown extension.
            val name = file.name
            //获取后缀名
            val fileType = name.substring(name.lastIndexOf(".") + 1, name.length).lowercase(Locale.getDefault())
            //获取MIME类型
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType)
        }

        /**
         * 进入手机设置
         */
        fun toLocationSettings(context: Context) {
            // The fallback reuses the same intent with only its action changed, so NEW_TASK still
            // applies.
            val intent = Intent()
            intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                // 找不到定位设置页时打开系统设置
                intent.action = Settings.ACTION_SETTINGS
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * 显示通知权限弹窗
         */
        fun showNoticeDialog(context: Context, view: CheckVersionView, vararg isReurnOkResult: Boolean) {
            // Pressing yes opens this app's details page in settings and calls checkVersion only
            // if the first optional flag is true; pressing no always calls checkVersion.
            val builder = VersionUpdataHelper.CustomDialog.Builder(context)
            builder.setMessage("检测到您没有允许通知权限，是否允许？")
            builder.setPositiveButton("是") { dialog, _ ->
                dialog.dismiss()
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent)
                if (isReurnOkResult.isNotEmpty() && isReurnOkResult[0]) {
                    view.checkVersion()
                }
            }
            builder.setNegativeButton("否") { dialog, _ ->
                dialog.dismiss()
                view.checkVersion()
            }
            // Any earlier dialog held in the companion is closed first, so at most one is tracked;
            // one whose screen is gone went with it.
            noticeDialog?.let { if (it.ownerActivity?.isDestroyed != true) it.dismiss() }
            noticeDialog = builder.create()
            // Not cancelable, so one of the two buttons must be pressed. Once closed it is let go.
            noticeDialog?.setCancelable(false)
            noticeDialog?.setOnDismissListener { noticeDialog = null }
            noticeDialog?.show()
        }

    }

    interface CheckVersionView {
        fun checkVersion()
    }
}
