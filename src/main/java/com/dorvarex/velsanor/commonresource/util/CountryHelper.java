/*
 * Builds one shared, alphabetised country list from a bundled raw text resource plus entries
 * appended through the LOGIN_COUNTRY_CONFIG app config, inserting a letter index row before each
 * new initial and putting the config's hot countries at the top. Each line has the form
 * "englishName--code--callingCode" and is parsed by CountryInfo.parseString. Entries are keyed by
 * English name, so a config entry replaces a bundled one with the same name. loadCountries must
 * run first: findCountry, getEnglishName and getHotCountries all read the published countryList
 * and find nothing before it is filled.
 */
package com.dorvarex.velsanor.commonresource.util;

import android.text.TextUtils;

import com.dorvarex.velsanor.commonresource.R;
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey;
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.athena.util.AppContext;
import app.log2.Log2;

public class CountryHelper {

    // 将两位国家编码转换为区域指示符号组成的国旗 emoji
    public static String flagEmoji(String country) {
        // Only the first two characters are used, and anything shorter gives "". Each letter is
        // shifted into the regional indicator block, so "US" works out as 'U' 0x55 - 0x41 +
        // 0x1F1E6 = 0x1F1FA. Only uppercase A–Z land on indicator symbols.
        if(TextUtils.isEmpty(country) || country.length() < 2) return "";
        int firstLetter = Character.codePointAt(country, 0) - 0x41 + 0x1F1E6;
        int secondLetter = Character.codePointAt(country, 1) - 0x41 + 0x1F1E6;
        return new String(Character.toChars(firstLetter))+ new String(Character.toChars(secondLetter));
    }

    /**
     * A linear scan by exact, case-sensitive code. It returns null before loading or when nothing
     * matches. Index rows carry an empty code, so an empty argument can match an index row.
     */
    public static CountryInfo findCountry(String code){
        List<CountryInfo> list = getCountries();
        if(list != null && !list.isEmpty()){
            for(CountryInfo countryInfo : list){
                if(countryInfo.code.equals(code))
                    return countryInfo;
            }
        }
        return null;
    }

    /**
     * The reference is swapped for a new list rather than changed in place, and volatile makes
     * each new list visible to other threads.
     */
    public static volatile List<CountryInfo> countryList = new CopyOnWriteArrayList<>();

    /**
     * Synchronized so only one thread loads at a time. A non-empty list counts as already loaded,
     * which makes repeat calls cheap.
     */
    public static synchronized boolean loadCountries() {
        if (!countryList.isEmpty()) {
            return true;
        }
        try {
            InputStream is = AppContext.appContext.getResources().openRawResource(R.raw.new_local_country);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            List<String> countryStringList = new ArrayList<>();
            while ((line = reader.readLine()) != null) {
                countryStringList.add(line);
            }
            // Appended entries are parsed into their own map and then copied over the bundled map.
            // Index rows are keyed by their letter too, so duplicate letters merge.
            Map<String, CountryInfo> countryArr = parseCountryList(countryStringList);
            countryStringList = getAppendedCountries();
            Map<String, CountryInfo> appendCountry = parseCountryList(countryStringList);
            Set<String> appendCountryName = appendCountry.keySet();
            for (String dreamCountryName : appendCountryName) {
                countryArr.put(dreamCountryName, appendCountry.get(dreamCountryName));
            }
            // The TreeMap sorts by English name using case-sensitive String order. An index row
            // such as "A" is a prefix of "Albania", so it sorts just before the names it heads.
            countryArr = new TreeMap(countryArr);
            List<CountryInfo> loadedList = new ArrayList<CountryInfo>(countryArr.values());
            // Published first so getHotCountries() can look codes up; replaced below once hot
            // entries are prepended.
            countryList = new CopyOnWriteArrayList<CountryInfo>(loadedList);
            Log2.info("CountryHelper","load country list size "+loadedList.size());
            // load hotCountry
            List<CountryInfo> hotList = getHotCountries();
            Log2.info("CountryHelper","hot country list size "+hotList.size());
            loadedList.addAll(0,hotList);
            countryList = new CopyOnWriteArrayList<CountryInfo>(loadedList);

            reader.close();
            is.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 将"英文名--国家编码--区号"格式的字符串列表解析为以英文名为 key 的映射，
     * 每遇到新的首字母时先插入一个首字母索引项
     * @param countryStringList
     */
    public static Map<String, CountryInfo> parseCountryList(List<String> countryStringList) {
        // LinkedHashMap keeps insertion order. With "Albania", "Algeria", "Belgium" the result is
        // A, Albania, Algeria, B, Belgium.
        Map<String, CountryInfo> countryArr = new LinkedHashMap<>();
        String initial = "";
        for (String item : countryStringList) {
            CountryInfo countryInfo = CountryInfo.parseString(item);
            if (countryInfo == null) {
                continue;
            }
            countryInfo.flag = flagEmoji(countryInfo.code);
            if (countryInfo.englishName != null && countryInfo.englishName.length() > 0) {
                String currentInitial = countryInfo.englishName.substring(0, 1);
                // A new index row is added whenever the initial differs from the previous entry's.
                // If the input is not grouped, a repeated letter is put again under the same key
                // and keeps its first position.
                if(TextUtils.isEmpty(initial) || !TextUtils.equals(initial, currentInitial)) {
                    initial = countryInfo.englishName.substring(0, 1);
                    CountryInfo item2 = createIndexEntry(initial);
                    countryArr.put(item2.englishName, item2);
                }
            }
            // Entries with an empty name get no index row and share the key "", so a later one
            // overwrites an earlier one.
            countryArr.put(countryInfo.englishName, countryInfo);
        }
        return countryArr;
    }

    public static List<String> getAppendedCountries() {
        List<String> countryStringList = new ArrayList<>();
        // Reads the "append" string array from the config. Each string is trimmed, an unreadable
        // element is logged and skipped, and a missing config or array gives an empty list.
        JSONObject configJson = AppConfigV2.INSTANCE.getJsonObject( AppConfigKey.LOGIN_COUNTRY_CONFIG);
        if (configJson != null) {
            try {
                JSONArray array = configJson.optJSONArray("append");
                if (array != null) {
                    for (int i = 0; i < array.length(); ++i) {
                        try {
                            countryStringList.add(array.getString(i).trim());
                        } catch (Exception e) {
                            Log2.errorWithThrowable("CountryHelper","err",e);
                        }
                    }
                }
            } catch (Exception e) {
                Log2.errorWithThrowable("CountryHelper","appendConfig",e);
            }
        }
        return countryStringList;
    }

    /**
     * Returns "" rather than null for an unknown code.
     */
    public static String getEnglishName(String countryId) {
        CountryInfo info = findCountry(countryId);
        if(info != null)
            return info.englishName;
        return "";
    }
    /**
     * 创建一个索引countryInfo实例
     */
    public static CountryInfo createIndexEntry(String index) {
        // Index rows set only isIndex and the letter as englishName; code, callingCode and flag
        // stay "".
        CountryInfo countryInfo = new CountryInfo();
        countryInfo.isIndex = true;
        countryInfo.englishName = index;
        return countryInfo;
    }

    /**
     * Reports every pair as equal, so a stable sort using it leaves the order unchanged.
     */
    public static class ZeroComparator implements Comparator<CountryInfo>{

        @Override
        public int compare(CountryInfo o1, CountryInfo o2) {
            return 0;
        }
    }


    public static class CountryInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String englishName;// 英文名
        public String code;// 国家编码
        public String callingCode;// 国家区号
        public boolean isIndex;// 是否为首字母索引标志

        public boolean isHot;

        public String flag;

        public CountryInfo(){
            englishName = "";
            code = "";
            callingCode = "";
            isIndex = false;
            isHot = false;
            flag = "";
        }

        public static CountryInfo parseString(String s){
            if(s != null && s.length() > 0){
                // At least three fields are needed, and any extra fields are ignored. split drops
                // trailing empty strings, so "Name--US--" yields two parts and returns null.
                String[] arr = s.split("--");
                if(arr != null && arr.length > 2){
                    CountryInfo countryInfo = new CountryInfo();
                    countryInfo.englishName = arr[0];
                    countryInfo.code = arr[1];
                    countryInfo.callingCode = arr[2];
                    return countryInfo;
                }
            }
            return null;
        }

        @Override
        public boolean equals(Object obj) {

            if(this == obj) return true;
            if(obj == null || getClass() != obj.getClass()) return false;
            CountryInfo countryInfo = (CountryInfo) obj;
            // Equality and hash use only englishName, so two entries with the same name but
            // different codes are equal.
            return Objects.equals(englishName, countryInfo.englishName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(englishName);
        }
    }


    /**
     * Each configured code is trimmed, uppercased and looked up in the current countryList, and
     * unknown codes are skipped. This only finds entries once the alphabetical list has been
     * published. The result follows the config's order, and a code listed twice gives two rows.
     */
    public static List<CountryInfo> getHotCountries() {
        List<CountryInfo> list = new ArrayList<>();
        try {
            JSONObject configJson = AppConfigV2.INSTANCE.getJsonObject(AppConfigKey.LOGIN_COUNTRY_CONFIG);
            if (configJson != null) {
                JSONArray array = configJson.optJSONArray("hot");
                if (array != null) {
                    for (int i = 0; i < array.length(); ++i) {
                        try {
                            CountryInfo info = findCountry(array.getString(i).trim().toUpperCase());
                            if(info != null) {
                                info.isHot = true;
                                list.add(info);
                            }
                        } catch (Exception e) {
                            Log2.errorWithThrowable("CountryHelper","err",e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log2.errorWithThrowable("CountryHelper","getHotCountryList",e);
        }
        return list;
    }

    public static List<CountryInfo> getCountries() {
        // Returns the shared list itself, not a copy.
        return countryList;
    }
    //loadCountries() 是否加载成功
    public static boolean isLoaded() {
        if (countryList != null && countryList.size() > 0) {
            return true;
        }
        return false;
    }
}
