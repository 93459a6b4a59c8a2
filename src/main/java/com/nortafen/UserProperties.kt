/*
 * Holds one process-wide set of user profile attributes in a singleton and turns them into a JSON
 * object. The single-value setters return the object so calls can be chained, and setProperties
 * sets several fields at once. List inputs are joined into comma-separated strings and millisecond
 * timestamps become yyyy-MM-dd strings before storage. Every field stays in shared state until
 * clearProperties resets it. toJson and isNotEmpty read the fields as they stand.
 */
package com.nortafen

import androidx.annotation.Keep
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

@Keep
object UserProperties {

    enum class GENDER {
        M,
        F
    }

    /**
     * Each constant carries the code string that setInterests and setProperties store in place of
     * the enum name.
     */
    enum class INTERESTS(val value: String) {
        ARTS_AND_ENTERTAINMENT("IAB1"),
        AUTOMOTIVE("IAB2"),
        BUSINESS("IAB3"),
        EDUCATION("IAB5"),
        FAMILY_AND_PARENTING("IAB6"),
        HEALTH_AND_FITNESS("IAB7"),
        HOBBIES_AND_INTERESTS("IAB9"),
        HOME_AND_GARDEN("IAB10"),
        LAW_GOVERNMENT_AND_POLITICS("IAB11"),
        NEWS("IAB12"),
        PERSONAL_FINANCE("IAB13"),
        SOCIETY("IAB14"),
        SCIENCE("IAB15"),
        PETS("IAB16"),
        SPORTS("IAB17"),
        STYLE_AND_FASHION("IAB18"),
        TECHNOLOGY_AND_COMPUTING("IAB19"),
        TRAVEL("IAB20"),
        REAL_STATE("IAB21"),
        SHOPPING("IAB22"),
        RELIGION_AND_SPIRITUALITY("IAB23"),
        UNCATEGORIZED("IAB24"),
        NON_STANDARD_CONTENT("IAB25"),
    }

    @Keep
    data class Values(
        var age: Int? = null,
        var email: String? = null,
        var gender: GENDER? = null,
        var interests: String? = null,
        var keywords: String? = null,
        var user_creation_date: String? = null,
        var birth_year: String? = null,
        var birth_date: String? = null,
    )

    /**
     * Private mutable state shared by all setters, toJson, isNotEmpty and clearProperties; a null
     * field means not set.
     */
    private var age: Int? = null
    private var email: String? = null
    private var gender: GENDER? = null
    private var interests: String? = null
    private var keywords: String? = null
    private var user_creation_date: String? = null
    private var birth_year: String? = null
    private var birth_date: String? = null

    /**
     * Formats epoch milliseconds in the default locale and time zone, so 0L gives 1970-01-01 in
     * UTC but 1969-12-31 in zones west of it; returns null if formatting throws.
     */
    private fun getDateTime(time:Long): String? {
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            sdf.format(time).toString()
        } catch (e: Exception) {
            null
        }
    }

    fun setAge(age:Int): UserProperties {
        this.age = age
        return this
    }

    fun setEmail(email:String): UserProperties {
        this.email = email
        return this
    }

    fun setGender(gender: GENDER): UserProperties {
        this.gender = gender
        return this
    }

    fun setInterests(interests: List<INTERESTS>): UserProperties {
        // joinToString uses ", " by default, so [NEWS, SPORTS] becomes "IAB12, IAB17"; an empty
        // list stores "", which still counts as set.
        val joined = interests.joinToString { it.value }
        this.interests = joined
        return this
    }

    fun setKeywords(keywords: List<String>): UserProperties {
        val joined = keywords.joinToString { it }
        this.keywords = joined
        return this
    }

    fun setUserCreationDate(user_creation_date: Long): UserProperties {
        // If formatting fails, the field becomes null and any earlier date is lost.
        this.user_creation_date = getDateTime(user_creation_date)
        return this
    }

    fun setBirthYear(birthYear: String): UserProperties {
        this.birth_year = birthYear
        return this
    }

    fun setBirthDate(birthDate: Long): UserProperties {
        this.birth_date = getDateTime(birthDate)
        return this
    }

    /**
     * Only non-null arguments overwrite a field, so omitted ones keep earlier values; use
     * clearProperties to unset. Unlike the single setters it returns nothing, so it can't be
     * chained.
     */
    fun setProperties(age: Int? = null,
                      email: String? = null,
                      gender: GENDER? = null,
                      interests: List<INTERESTS>? = null,
                      keywords: List<String>? = null,
                      user_creation_date: Long? = null,
                      birth_year: String? = null,
                      birth_date: Long? = null) {
        if(age != null) {
            this.age = age
        }
        if(email != null) {
            this.email = email
        }
        if(gender != null) {
            this.gender = gender
        }
        if (interests != null) {
            this.interests = interests.joinToString { it.value }
        }
        if (keywords != null) {
            this.keywords = keywords.joinToString { it }
        }
        if (user_creation_date != null) {
            this.user_creation_date = getDateTime(user_creation_date)
        }
        if (birth_year != null) {
            this.birth_year = birth_year
        }
        if (birth_date != null) {
            this.birth_date = getDateTime(birth_date)
        }
    }

    /**
     * Null fields are left out of the object rather than written as JSON null. Gender is written
     * as its enum name, "M" or "F".
     */
    fun toJson(): JSONObject {
        val data = JSONObject()
        this.age?.let { data.put("age", it) }
        this.email?.let { data.put("email", it) }
        this.gender?.let { data.put("gender", it.name) }
        this.interests?.let { data.put("interests", it) }
        this.keywords?.let { data.put("keywords", it) }
        this.user_creation_date?.let { data.put("user_creation_date", it) }
        this.birth_year?.let { data.put("birth_year", it) }
        this.birth_date?.let { data.put("birth_date", it) }

        return data
    }

    fun clearProperties() {
        this.age = null
        this.email = null
        this.gender = null
        this.interests = null
        this.keywords = null
        this.user_creation_date = null
        this.birth_year = null
        this.birth_date = null
    }

    /**
     * True as soon as any one field is non-null, whatever its content.
     */
    fun isNotEmpty():Boolean {
        return this.age  != null ||
                this.email  != null ||
                this.gender != null ||
                this.interests != null ||
                this.keywords != null ||
                this.user_creation_date != null ||
                this.birth_year != null ||
                this.birth_date != null
    }
}
