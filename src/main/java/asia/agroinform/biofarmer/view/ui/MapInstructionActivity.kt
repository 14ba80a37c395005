/*
 * Shows a bundled HTML map manual in a WebView, in English or Russian. The Russian page loads at
 * once with JavaScript and file URL access enabled. If a language id is stored, the language
 * record is looked up through the view model, and its code picks the page that is then reloaded.
 */
package asia.agroinform.biofarmer.view.ui

import android.os.Build
import android.os.Bundle
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.Language
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.viewmodel.LanguageViewModel

class MapInstructionActivity : AppCompatActivity() {
    private lateinit var mWebView: WebView
    private var lang = "ru"
    /**
     * Defaults to the Russian page and is replaced inside the observer once the language record
     * arrives.
     */
    private var BASE_URL = "file:///android_asset/map_manual/index_ru.html"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_instruction)
        mWebView = findViewById(R.id.webview)

        val userLanguageId = Helper.getPreference(this, "userLanguage")

        // Without a stored id no lookup runs and the Russian page stays. Example: a record coded
        // "en" loads index_en.html, and any other code or a null record loads index_ru.html.
        if (userLanguageId?.isNotEmpty() == true) {
            val languageId = userLanguageId.toInt()
            val languageViewModel = ViewModelProvider(this).get(LanguageViewModel::class.java)
            languageViewModel.getLanguage(languageId)
            languageViewModel.languageLiveData.observe(this, object : Observer<Language?> {
                override fun onChanged(language: Language?) {
                    if (language != null) {
                        // Requires a non-null langCode on any record that is found.
                        lang = language.langCode!!;
                    }
                    BASE_URL = if (lang == "en") {
                        "file:///android_asset/map_manual/index_en.html"
                    } else {
                        "file:///android_asset/map_manual/index_ru.html"
                    }
                    // The page is already loaded by now, so show the manual in the chosen language
                    mWebView.loadUrl(BASE_URL)
                }
            })
        }
        mWebView.settings.javaScriptEnabled = true
        // Both settings exist from API 16, hence the check; they let pages loaded from file URLs
        // read other file URLs and content from any origin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.settings.setAllowFileAccessFromFileURLs(true)
            mWebView.settings.setAllowUniversalAccessFromFileURLs(true)
        }
        mWebView.loadUrl(BASE_URL)

        mWebView.saveState(savedInstanceState)
    }
}
