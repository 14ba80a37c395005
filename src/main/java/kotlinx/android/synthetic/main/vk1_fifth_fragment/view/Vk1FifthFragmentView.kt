/*
 * The view accessors that Kotlin Android Extensions would generate for
 * res/layout/vk1_fifth_fragment.xml (the ".view" form), written out for the views the app reads.
 */
package kotlinx.android.synthetic.main.vk1_fifth_fragment.view

import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import asia.agroinform.biofarmer.R

import com.google.android.material.textfield.TextInputEditText

/**
 * Every accessor calls findViewById on each read, without caching, so it searches the receiver
 * view's tree again each time. The view type is inferred from the declared property type.
 */
val View.vk1InspectionDate: TextInputEditText get() = findViewById(R.id.vk1InspectionDate)
val View.vk1Step5Finish: Button get() = findViewById(R.id.vk1Step5Finish)
val View.vk1Step5Back: Button get() = findViewById(R.id.vk1Step5Back)
/**
 * These three groups hold the fifth step's yes/no and rating choices; their buttons are declared
 * further down.
 */
val View.vk1RekomendaciiPoUstraenNedostGroupRadio: RadioGroup get() = findViewById(R.id.vk1RekomendaciiPoUstraenNedostGroupRadio)
val View.vk1OcenkaXozyastvFermeraGroupRadio: RadioGroup get() = findViewById(R.id.vk1OcenkaXozyastvFermeraGroupRadio)
val View.vk1UstoychivoLiZhivodnGroupRadio: RadioGroup get() = findViewById(R.id.vk1UstoychivoLiZhivodnGroupRadio)
/**
 * The four count fields are read as text; these accessors do not parse or check the numbers.
 */
val View.vk1Krs: TextInputEditText get() = findViewById(R.id.vk1Krs)
val View.vk1Mrs: TextInputEditText get() = findViewById(R.id.vk1Mrs)
val View.vk1Loshad: TextInputEditText get() = findViewById(R.id.vk1Loshad)
val View.vk1Ptici: TextInputEditText get() = findViewById(R.id.vk1Ptici)
/**
 * Declared non-null, so reading it from a view that does not contain this id fails with an
 * exception instead of returning null.
 */
val View.vk1FifthErrorTxt: TextView get() = findViewById(R.id.vk1FifthErrorTxt)
/**
 * The buttons are looked up by their own ids, apart from their groups, so a caller can check or
 * read a single button directly.
 */
val View.vk1RekomendaciiPoUstraenNedostYes: RadioButton get() = findViewById(R.id.vk1RekomendaciiPoUstraenNedostYes)
val View.vk1RekomendaciiPoUstraenNedostNo: RadioButton get() = findViewById(R.id.vk1RekomendaciiPoUstraenNedostNo)
val View.vk1OcenkaXozyastvFermeraXorosho: RadioButton get() = findViewById(R.id.vk1OcenkaXozyastvFermeraXorosho)
val View.vk1OcenkaXozyastvFermeraUdovletvorit: RadioButton get() = findViewById(R.id.vk1OcenkaXozyastvFermeraUdovletvorit)
/**
 * The third of the three rating buttons in vk1OcenkaXozyastvFermeraGroupRadio.
 */
val View.vk1OcenkaXozyastvFermeraFermerIsklyuchen: RadioButton get() = findViewById(R.id.vk1OcenkaXozyastvFermeraFermerIsklyuchen)
val View.vk1UstoychivoLiZhivodnYes: RadioButton get() = findViewById(R.id.vk1UstoychivoLiZhivodnYes)
val View.vk1UstoychivoLiZhivodnNo: RadioButton get() = findViewById(R.id.vk1UstoychivoLiZhivodnNo)
