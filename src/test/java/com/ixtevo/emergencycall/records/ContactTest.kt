/*
 * Walks the emergency-contact screens opened from the home screen's fourth tab, starting from an
 * empty list after login. The add screen's validation is checked first. It is then filled from a
 * contacts provider that this test registers, saved, edited and deleted. After each change the
 * test returns to the setup screen and waits until its list shows the new state. save presses the
 * title bar's right button and returns the latest toast, which is how validation messages are
 * read.
 */
package com.ixtevo.emergencycall.records

import android.Manifest.permission.READ_CONTACTS
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.view.ViewGroup
import android.widget.TextView
import com.ixtevo.emergencycall.AppTestBase
import com.ixtevo.emergencycall.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Emergency contacts (Mine → contacts): list, add, pick from the phone book, edit, delete. */
class ContactTest : AppTestBase() {

    /** The phone book's contacts provider, holding one entry. */
    class PhoneBook : ContentProvider() {
        /**
         * Returning true makes the provider usable as soon as it is set up.
         */
        override fun onCreate() = true
        /**
         * The first path segment separates the contact lookup from the phone-number lookup. The
         * picked URI sits under contacts, so the app's first query lands in the first branch.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            if (uri.pathSegments[0] == "contacts") {
                MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME)).apply { addRow(arrayOf("7", "李四")) }
            } else {
                // A number row comes back only when the first selection argument is "7", the id of
                // the contact row. Any other id gives an empty cursor.
                MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)).apply { if (args?.get(0) == "7") addRow(arrayOf("138 0000-0000")) }
            }
        /**
         * The provider is read-only: its write methods change nothing and report nothing done.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private fun field(a: Activity, id: Int) = a.findViewById<EditText>(id)

    /**
     * If the press shows no toast, this returns whatever toast came last. That is why the saves
     * below also wait for the screen to finish.
     */
    private fun save(a: Activity): String? {
        a.findViewById<View>(R.id.tv_right).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * This reads each row's content text in child order.
     */
    private fun rows(list: ViewGroup) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.contact_item_content_tv).text.toString() }

    @Test
    fun addPickEditDelete() {
        val home = loggedIn()
        home.findViewById<View>(R.id.home_rg_4th_rb).performClick()
        waitFor("the mine page") { home.findViewById<View>(R.id.mine_fragment_contact_setup_ll) != null }
        home.findViewById<View>(R.id.mine_fragment_contact_setup_ll).performClick()
        val setup = next()
        val list = setup.findViewById<ViewGroup>(R.id.contact_setup_list_ll)
        // A freshly logged-in user has no contacts.
        assertEquals(0, list.childCount)

        // add: an unsaved one can't be deleted; phone, name and relation are required, in that order
        setup.findViewById<View>(R.id.contact_setup_add_new_ll).performClick()
        val add = next()
        // Delete on a contact that was never saved only shows a toast.
        add.findViewById<View>(R.id.contact_edit_delete_tv).performClick()
        assertEquals("当前联系人尚未保存", ShadowToast.getTextOfLatestToast())
        field(add, R.id.contact_edit_relation_et).setText("父亲")
        // The relation is filled but the phone is empty, so the phone check is the one that fires
        // first.
        assertEquals("请输入联系电话", save(add))
        // name and number from the phone book
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_CONTACTS)
        // The provider is registered under the real contacts authority only after the permission
        // is granted, just before the pick.
        Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
        add.findViewById<View>(R.id.contact_edit_phone_iv).performClick()
        // The pick request is captured and answered by hand with a contact URI ending in 7, the id
        // PhoneBook serves.
        val pick = shadowOf(add).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")))
        assertEquals("李四", field(add, R.id.contact_edit_name_et).text.toString())
        // The spaces and the dash of the provider's number are removed.
        assertEquals("13800000000", field(add, R.id.contact_edit_phone_et).text.toString())
        field(add, R.id.contact_edit_name_et).setText("")
        // With the phone now filled, clearing the name shows that the name check comes next.
        assertEquals("请输入姓名或昵称", save(add))
        field(add, R.id.contact_edit_name_et).setText("李四")
        save(add)
        // The save answer arrives asynchronously, so the screen finishing and the success toast
        // are waited for together.
        waitFor("saved") { add.isFinishing && ShadowToast.getTextOfLatestToast() == "保存成功" }
        backTo(setup)
        // A row shows the number, two spaces, the name, and the relation in parentheses.
        waitFor("the list") { rows(list) == listOf("13800000000  李四(父亲)") }

        // edit
        list.getChildAt(0).performClick()
        val edit = next()
        // The edit screen opens with the saved values.
        assertEquals("父亲", field(edit, R.id.contact_edit_relation_et).text.toString())
        field(edit, R.id.contact_edit_relation_et).setText("爸爸")
        save(edit)
        waitFor("the edit saved") { edit.isFinishing }
        backTo(setup)
        waitFor("the edited row") { rows(list) == listOf("13800000000  李四(爸爸)") }

        // delete after confirming
        list.getChildAt(0).performClick()
        val del = next()
        del.findViewById<View>(R.id.contact_edit_delete_tv).performClick()
        // Delete on a saved contact asks first. The newest shown dialog holds the question.
        assertEquals("是否删除当前联系人", shownDialogs().last().findViewById<TextView>(R.id.tv_dialog_message).text.toString())
        shownDialogs().last().findViewById<View>(R.id.btn_dialog_positive).performClick()
        waitFor("deleted") { del.isFinishing && ShadowToast.getTextOfLatestToast() == "删除成功" }
        backTo(setup)
        // The list empties once the server no longer has the contact.
        waitFor("the empty list") { list.childCount == 0 }
    }
}
