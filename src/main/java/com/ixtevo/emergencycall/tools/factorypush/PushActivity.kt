/*
 * A screen with no layout that reads a push payload from the launch URI's "message" query
 * parameter or from a "message" extra. It parses the payload into a NewMessageBean, passes it to
 * FactoryPushUtil.hasNewMsg and then closes. The payload may hold the real message as an escaped
 * JSON string under "message", or be the message itself with a "body" field. The listed parse and
 * access errors are logged instead of thrown.
 */
package com.ixtevo.emergencycall.tools.factorypush

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.ixtevo.webrtclibrary.Lg
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import org.apache.commons.text.StringEscapeUtils

class PushActivity : AppCompatActivity() {
    val TAG: String = javaClass.simpleName

    private val mGson = Gson()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Lg.i(TAG,"---onCreate===")
        if (null != intent) {
            try {
                // URI data wins over extras. With neither present, message is empty and the
                // activity just finishes.
                val message = if (intent.data != null) {
                    intent.data!!.getQueryParameter("message")
                } else {
                    val extras = intent.extras
                    if (extras != null) extras.getString("message") else ""
                }
                if (null != message && !message.isNullOrEmpty()) {
                    Lg.e(TAG, "---message===$message")
                    val msgBody: NewMessageBean
                    // A JSON array or primitive is ignored, and only a JSON object is handled.
                    val jsonElement: JsonElement = mGson.fromJson(message, JsonElement::class.java)
                    if (jsonElement.isJsonObject) {

                        val hasMessage = jsonElement.asJsonObject.has("message")

                        val hasBody = jsonElement.asJsonObject.has("body")
                        Lg.i(TAG,"---jsonElement.asJsonObject.has(message)===${hasMessage}")
                        Lg.i(TAG,"---jsonElement.asJsonObject.has(body)===${hasBody}")

                        // "message" is checked before "body". For example,
                        // {"message":"{\"body\":…}"} has its inner string unescaped and parsed in
                        // a second pass.
                        if (hasMessage) {
                            val body = jsonElement.asJsonObject.get("message").asString
                            Lg.i(TAG,"---body===${body}")

                            msgBody = mGson.fromJson(StringEscapeUtils.unescapeJson(body), NewMessageBean::class.java)
                            Lg.i(TAG,"---newMessageBean==$msgBody")
                        } else if (hasBody) {
                            // An object that carries "body" maps straight onto the bean.
                            msgBody = mGson.fromJson(jsonElement, NewMessageBean::class.java)
                        } else {
                            Lg.i(TAG,"---extras not has body===" + message)
                            return
                        }
                        Lg.i(TAG,"---msgBody===$msgBody")
                        Lg.i(TAG,"---newMessageBean.body===${msgBody.body}")
                        FactoryPushUtil.hasNewMsg(this, msgBody)
                        finish()
                    }
                }
            } catch (e: NullPointerException) {
                Lg.e(TAG, "NullPointer," + e)
            } catch (e: NumberFormatException) {
                Lg.e(TAG, "NumberFormatException," + e)
            } catch (e: UnsupportedOperationException) {
                Lg.e(TAG, "UnsupportedOperationException," + e)
            } catch (e: JsonParseException) {
                Lg.e(TAG, "JsonParseException," + e)
            } catch (e: IllegalStateException) {
                Lg.e(TAG, "IllegalStateException," + e)
            } finally {
                Lg.i(TAG,"---toHomeActivity===")
                this.finish()
            }
        }
    }
}
