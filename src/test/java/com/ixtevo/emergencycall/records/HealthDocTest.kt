/*
 * Drives the health-document page on the home screen's third tab. Two documents are added, one the
 * user's own and one a relative's. The test then checks the list rows, opens a detail, edits it
 * and deletes it. pick opens an add-screen list dialog, waits for the wanted row to be bound,
 * clicks it and waits for the dialog to close. The test ends with two edge cases: a detail that
 * failed to load refuses to open the editor, and the add screen is recreated while its dialog is
 * up.
 */
package com.ixtevo.emergencycall.records

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixtevo.emergencycall.AppTestBase
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.fuction.healthdoc.HealthDocDetailActivity
import com.ixtevo.emergencycall.fuction.main.home.HealthDocFragment
import com.ixtevo.emergencycall.view.CustomListDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.Period

/** Health documents: list, add, detail, edit, delete (HomeActivity's health-doc page). */
class HealthDocTest : AppTestBase() {

    private fun type(a: Activity, id: Int, value: String) = a.findViewById<EditText>(id).setText(value)

    /** Picks an entry of the add screen's list dialog (gender, blood type). */
    private fun pick(add: Activity, id: Int, index: Int) {
        add.findViewById<View>(id).performClick()
        val fragments = (add as FragmentActivity).supportFragmentManager
        waitFor("the list dialog") { fragments.fragments.any { it is CustomListDialog } }
        val dialog = fragments.fragments.first { it is CustomListDialog } as CustomListDialog
        val rv = dialog.requireView().findViewById<RecyclerView>(R.id.dialog_custom_list_rv)
        waitFor("the list") { rv.findViewHolderForAdapterPosition(index) != null }
        rv.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // A null dialog also counts as closed.
        waitFor("the dialog to close") { dialog.dialog?.isShowing != true }
    }

    private fun save(a: Activity) = a.findViewById<View>(R.id.tv_right).performClick()

    @Test
    fun addOpenEditDelete() {
        val home = loggedIn()
        home.findViewById<View>(R.id.home_rg_3rd_rb).performClick()
        val fragments = (home as FragmentActivity).supportFragmentManager
        // Waiting for the fragment to be resumed ensures its views and list are in place before
        // they are read.
        waitFor("the health-doc page") { fragments.fragments.any { it is HealthDocFragment && it.isResumed } }
        val page = fragments.fragments.first { it is HealthDocFragment }.requireView()
        val list = page.findViewById<RecyclerView>(R.id.health_doc_fragment_rv)

        // my own document: the name is checked first
        assertEquals("添加", text(page, R.id.tv_right))
        page.findViewById<View>(R.id.iv_right).performClick()
        var add = next()
        // With an empty form, the name check is the first to fire.
        save(add)
        assertEquals("请输入姓名或昵称", ShadowToast.getTextOfLatestToast())
        type(add, R.id.add_health_activity_name_et, "张三")
        type(add, R.id.add_health_activity_id_et, "110101199003071234")
        pick(add, R.id.add_health_activity_sex_tv, 0)
        pick(add, R.id.add_health_activity_blood_ll, 0)
        type(add, R.id.add_health_activity_height_et, "170")
        type(add, R.id.add_health_activity_weight_et, "60.5")
        type(add, R.id.add_health_activity_case_history_et, "高血压")
        save(add)
        waitFor("the document saved") { add.isFinishing }
        // a relative's: the relation is required
        page.findViewById<View>(R.id.iv_right).performClick()
        add = next()
        // Switching the add screen to a relative's document makes the relation required, which the
        // own document did not need.
        add.findViewById<View>(R.id.add_health_activity_not_rb).performClick()
        type(add, R.id.add_health_activity_name_et, "李梅")
        save(add)
        assertEquals("请输入与本人关系", ShadowToast.getTextOfLatestToast())
        type(add, R.id.add_health_activity_relation_et, "母亲")
        pick(add, R.id.add_health_activity_sex_tv, 1)
        save(add)
        waitFor("the second document saved") { add.isFinishing }

        backTo(home)
        // Two items in the adapter are not enough: the second row must also be bound before it is
        // read.
        waitFor("the list") { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        // The age is computed at run time instead of being fixed, so the expectation stays right
        // as the years pass.
        val age = Period.between(LocalDate.of(1990, 3, 7), LocalDate.now()).years
        val row = { i: Int, id: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(id) }
        // The own document's row shows a fixed label instead of the name, and the relative's row
        // shows the relation.
        assertEquals("我自己", (row(0, R.id.item_health_doc_name_tv) as TextView).text.toString())
        assertEquals("男，${age}岁", (row(0, R.id.item_health_doc_age_tv) as TextView).text.toString())
        assertEquals("病史：高血压", (row(0, R.id.item_health_doc_case_history_tv) as TextView).text.toString())
        assertEquals("母亲", (row(1, R.id.item_health_doc_name_tv) as TextView).text.toString())
        // No ID number was typed for the relative, and the row shows age 0.
        assertEquals("女，0岁", (row(1, R.id.item_health_doc_age_tv) as TextView).text.toString())
        // An empty medical history hides that line.
        assertEquals(View.GONE, row(1, R.id.item_health_doc_case_history_tv).visibility)
        // The two rows use different card colours, read from the app's colour resources.
        assertEquals(ContextCompat.getColor(home, R.color.pink_card_background), (row(0, R.id.item_health_doc_card_view) as CardView).cardBackgroundColor.defaultColor)
        assertEquals(ContextCompat.getColor(home, R.color.blue_card_background), (row(1, R.id.item_health_doc_card_view) as CardView).cardBackgroundColor.defaultColor)

        // detail
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = next()
        waitFor("the detail") { text(detail, R.id.health_doc_detail_name_tv) == "张三" }
        assertEquals("（本人）", text(detail, R.id.health_doc_detail_relation_tv))
        assertEquals("男，${age}岁", text(detail, R.id.health_doc_detail_age_tv))
        // The info line joins height, weight and blood type. Index 0 of the blood list gives type
        // A.
        assertEquals("170cm，60.5kg，A型血", text(detail, R.id.health_doc_detail_info_tv))
        assertEquals("高血压", text(detail, R.id.health_doc_detail_case_history_tv))
        // An empty medications field shows a placeholder.
        assertEquals("无", text(detail, R.id.health_doc_detail_medications_tv))

        // edit: the detail reloads
        assertEquals("编辑", text(detail, R.id.tv_right))
        detail.findViewById<View>(R.id.tv_right).performClick()
        // peek leaves the request in place, so next() can still open the edit screen. Its intent
        // is kept so the result can be answered below.
        val ask = shadowOf(detail).peekNextStartedActivityForResult()
        val edit = next()
        assertEquals("张三", text(edit, R.id.add_health_activity_name_et))
        type(edit, R.id.add_health_activity_medicine_et, "降压药")
        save(edit)
        waitFor("the edit saved") { edit.isFinishing }
        // Robolectric does not pass a finished activity's result back by itself. The edit screen's
        // result code and intent are handed to the detail by hand, which is what makes it reload.
        shadowOf(detail).receiveResult(ask.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        waitFor("the detail reloaded") { text(detail, R.id.health_doc_detail_medications_tv) == "降压药" }

        // delete after confirming
        val toasts = ShadowToast.shownToastCount()
        detail.findViewById<View>(R.id.health_doc_detail_delete_btn).performClick()
        assertTrue(screenTexts(detail).contains("确定删除健康卡"))
        shownDialogs().last().findViewById<View>(R.id.btn_dialog_positive).performClick()
        // The detail closes only after the confirm button is pressed in the dialog.
        waitFor("the detail closed") { detail.isFinishing }
        backTo(home)
        // The list reloads without the deleted document.
        waitFor("the list without it") { list.adapter!!.itemCount == 1 }
        assertEquals("母亲", (row(0, R.id.item_health_doc_name_tv) as TextView).text.toString())

        // a detail that didn't load has nothing to edit
        val gone = start(Intent(home, HealthDocDetailActivity::class.java).putExtra("id", "gone"))
        // The unknown id fails to load, which shows a new toast.
        waitFor("the failed load") { ShadowToast.shownToastCount() > toasts }
        // All queued start requests are drained, so the check below sees only what the button
        // press adds.
        generateSequence { shadowOf(gone).nextStartedActivityForResult }.count()
        gone.findViewById<View>(R.id.tv_right).performClick()
        // With nothing loaded, the edit button must not start the edit screen.
        assertEquals(null, shadowOf(gone).nextStartedActivityForResult)

        // a rotation while the list dialog is up makes the screen and the dialog again
        page.findViewById<View>(R.id.iv_right).performClick()
        add = next()
        add.findViewById<View>(R.id.add_health_activity_sex_tv).performClick()
        waitFor("the list dialog") { (add as FragmentActivity).supportFragmentManager.fragments.any { it is CustomListDialog } }
        // Recreating rebuilds the screen with the dialog fragment still attached. Running the
        // tasks due now then completes the rebuild, and the test fails if that throws.
        add.recreate()
        advance(0)
    }
}
