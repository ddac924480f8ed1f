/*
 * Lets the user pick one of three language options (Zawgyi, Unicode, English) and stores the pick
 * in LanguageSharedPreference as three boolean flags plus a "chosen" flag. On first launch it
 * shows the picker, and confirming saves the flags and opens MainActivity. Once a pick exists, it
 * forwards straight to MainActivity unless started with the callAfterLogin extra. In that case it
 * shows the back icon, and confirming only finishes. The three radio listeners keep a single
 * option checked and relabel the confirm button to match.
 */
package com.jalroza.pyinnyarchunbuyer.language

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton

import androidx.appcompat.app.AppCompatActivity

import com.jalroza.pyinnyarchunbuyer.MainActivity
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.util.LanguageSharedPreference

class ChooseLanguageActivity : AppCompatActivity() {
    private var isEnglish : Boolean = false
    private var isUnicode : Boolean = false
    private var isZawGyi : Boolean = false
    private lateinit var langSharedPref : LanguageSharedPreference
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_language)

        val context = this
        langSharedPref = LanguageSharedPreference(this)
        val isChosen : Boolean = langSharedPref.getValueBoolean("chosen",false)
        val isCallAfterLogin: Boolean = intent.getBooleanExtra("callAfterLogin", false)
        // A saved choice normally skips this screen, but callAfterLogin=true keeps it open so the
        // user can change the language later.
        if(isChosen && !isCallAfterLogin){
            startActivity(Intent(context, MainActivity::class.java))
            finish()
        }
        // The back icon is shown only once a choice has been saved; on first run there is no
        // earlier screen to return to.
        findViewById<ImageView>(R.id.iconBackLang).visibility = if(isChosen) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iconBackLang).setOnClickListener(object : View.OnClickListener {
            override fun onClick(arg0: View) {
                finish()
            }
        })
        isEnglish = langSharedPref.getValueBoolean("english", false)
        isUnicode= langSharedPref.getValueBoolean("unicode", false)
        isZawGyi= langSharedPref.getValueBoolean("zawgyi", false)
        // Unicode is tested before English, and with no stored flags (first run, all false) the
        // screen falls back to Zawgyi as the checked option.
        if(isUnicode){
            findViewById<RadioButton>(R.id.rad_Unicode).isChecked = true
            findViewById<Button>(R.id.btnChangeLanguage).text = getString(R.string.continueTxt_uni)
        }else if(isEnglish){
            findViewById<RadioButton>(R.id.rad_Eng).isChecked = true
            findViewById<Button>(R.id.btnChangeLanguage).text = getString(R.string.continueTxt_eng)
        }else{
            findViewById<RadioButton>(R.id.rad_ZawGyi).isChecked = true
            findViewById<Button>(R.id.btnChangeLanguage).text = getString(R.string.continueTxt_zg)
        }
        findViewById<Button>(R.id.btnChangeLanguage).setOnClickListener(object : View.OnClickListener{
            override fun onClick(arg0: View) {
                // All three flags are written on every confirm, so exactly one ends up true no
                // matter what was stored before.
                if(findViewById<RadioButton>(R.id.rad_ZawGyi).isChecked){/*ZawGyi*/
                    langSharedPref.save("zawgyi", true)
                    langSharedPref.save("unicode", false)
                    langSharedPref.save("english", false)
                }else if(findViewById<RadioButton>(R.id.rad_Unicode).isChecked){/*Unicode*/
                    langSharedPref.save("zawgyi", false)
                    langSharedPref.save("unicode", true)
                    langSharedPref.save("english", false)
                }else{/*English*/
                    langSharedPref.save("zawgyi", false)
                    langSharedPref.save("unicode", false)
                    langSharedPref.save("english", true)
                }

                // isChosen was read once in onCreate, so on the first run "chosen" is saved and
                // MainActivity is opened; otherwise finishing returns to whichever screen launched
                // this one.
                if(!isChosen){
                    langSharedPref.save("chosen",true)
                    startActivity(Intent(this@ChooseLanguageActivity, MainActivity::class.java))
                    finish()
                }else{
                    finish()
                }
            }
        })

        // Each button's listener unchecks the other two, keeping a single choice. Those uncheck
        // calls fire the other listeners with p1 false, which do nothing, so the listeners cannot
        // loop.
        findViewById<RadioButton>(R.id.rad_ZawGyi).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
                if(p1) {
                    findViewById<RadioButton>(R.id.rad_Unicode).isChecked = false
                    findViewById<RadioButton>(R.id.rad_Eng).isChecked = false
                    findViewById<Button>(R.id.btnChangeLanguage).text = getString(R.string.continueTxt_zg)
                }
            }
        })
        findViewById<RadioButton>(R.id.rad_Unicode).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
                if(p1) {
                    findViewById<RadioButton>(R.id.rad_ZawGyi).isChecked = false
                    findViewById<RadioButton>(R.id.rad_Eng).isChecked = false
                    findViewById<Button>(R.id.btnChangeLanguage).text = getString(R.string.continueTxt_uni)
                }
            }
        })
        findViewById<RadioButton>(R.id.rad_Eng).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
                if(p1) {
                    findViewById<RadioButton>(R.id.rad_ZawGyi).isChecked = false
                    findViewById<RadioButton>(R.id.rad_Unicode).isChecked = false
                    findViewById<Button>(R.id.btnChangeLanguage).text = getString(R.string.continueTxt_eng)
                }
            }
        })

    }
    companion object {
        /**
         * The returned intent carries no callAfterLogin extra, so if a choice is already saved,
         * the activity forwards to MainActivity at once.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ChooseLanguageActivity::class.java)
        }
    }
}
