package com.ixtevo.emergencycall.popAndDialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.ixtevo.emergencycall.R

/**
 * Circle loading dialog (dialog_loading) with no title and a transparent window; built by
 * AppUtils.getCricleDialog.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_loading)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
