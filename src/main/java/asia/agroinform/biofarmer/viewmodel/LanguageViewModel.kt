/*
 * Gives the UI one language by id, the full language list, and the Boolean outcome of the
 * repository's fetch-and-insert, each through its own LiveData. Every call launches a separate
 * coroutine on Dispatchers.Default in a shared scope, so the three requests can run concurrently
 * and their results arrive independently.
 */
package asia.agroinform.biofarmer.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import asia.agroinform.biofarmer.model.Language
import asia.agroinform.biofarmer.repository.LanguageRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LanguageViewModel(application: Application) : AndroidViewModel(application) {
    private val parentJob = Job()
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)
    private val mRepository = LanguageRepository(application)
    /**
     * _language and _languages are separate holders, so getLanguage never changes what
     * languagesLiveData observers see, and getLanguages never changes languageLiveData.
     */
    private val _language = MutableLiveData<Language>()
    private val _languages = MutableLiveData<List<Language>>()

    private val _isLanguageInserted = MutableLiveData<Boolean>()
    val languageLiveData: LiveData<Language>
        get() = _language
    val languagesLiveData: LiveData<List<Language>>
        get() = _languages
    val isLanguageInserted: LiveData<Boolean>
        get() = _isLanguageInserted

    fun getLanguage(langId: Int) {
        scope.launch {
            // Until this post lands, languageLiveData holds no value, so observers receive nothing
            // rather than a default language.
            val language: Language = mRepository.getLanguage(langId)
            _language.postValue(language)
        }
    }

    fun getLanguages() {
        scope.launch {
            val languages = mRepository.getLanguages()
            _languages.postValue(languages)
        }
    }

    fun fetchLanguages() {
        scope.launch {
            val isInserted = mRepository.getLanguagesAndInsert()
            _isLanguageInserted.postValue(isInserted)
        }
    }
}
