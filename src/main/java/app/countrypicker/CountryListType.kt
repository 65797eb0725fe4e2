/*
 * A Gson type token that keeps the List of Country element type for deserializing.
 */
package app.countrypicker

import com.alvozo.model.response.Country

class CountryListType : com.google.gson.reflect.TypeToken<List<Country>>()
