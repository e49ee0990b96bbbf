/*
 * Reads the area XML with SAX through AreaXmlHandler and flattens the Province, City and District
 * tree into arrays of names. loadFromAssets opens the bundled asset and hands the stream to
 * loadFromStream, which fills provinces, cities and districts. The getters return those same
 * objects, not copies. Errors are only logged, so a failure during parsing leaves the earlier data
 * in place, or empty data if nothing has loaded yet.
 */
package com.privilor.hxs.util;

import android.content.res.AssetManager;

import com.privilor.hxs.util.area.City;
import com.privilor.hxs.util.area.District;
import com.privilor.hxs.util.area.Province;
import com.privilor.hxs.view.AreaXmlHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 省市区数据(xml)：省份列表，各省的城市(键为省名)，各市的区县(键为省名 + 市名)
 */
public class AddressDataParser {
    private static final String ASSET_FILE = "province_data.xml";

    /**
     * Starts empty, so getProvinces never returns null, even before a load.
     */
    private String[] provinces = new String[0];
    private final Map<String, String[]> cities = new HashMap<>();
    private final Map<String, String[]> districts = new HashMap<>();

    public void loadFromAssets(AssetManager assets) {
        // try-with-resources closes the asset stream even when parsing fails.
        try (InputStream input = assets.open(ASSET_FILE)) {
            loadFromStream(input);
        } catch (Exception e) {
            Logger.logError("loadFromAssets:" + e);
        }
    }

    public void loadFromStream(InputStream input) {
        try {
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            AreaXmlHandler handler = new AreaXmlHandler();
            parser.parse(input, handler);
            input.close();
            List<Province> list = handler.getProvinces();
            // Replaced on every successful parse. The two maps only gain or overwrite entries, so
            // a second load keeps any keys the new data lacks.
            provinces = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                Province province = list.get(i);
                provinces[i] = province.getName();
                List<City> cityList = province.getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    City city = cityList.get(j);
                    cityNames[j] = city.getName();
                    List<District> districtList = city.getDistrictList();
                    String[] districtNames = new String[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        districtNames[k] = districtList.get(k).getName();
                    }
                    // The key joins the province and city names with no separator, so province "P"
                    // and city "C" give "PC"; look up districts with the same concatenation.
                    districts.put(province.getName() + city.getName(), districtNames);
                }
                cities.put(province.getName(), cityNames);
            }
        } catch (Exception e) {
            Logger.logError("loadFromStream:" + e);
        }
    }

    public String[] getProvinces() {
        return provinces;
    }

    public Map<String, String[]> getCities() {
        return cities;
    }

    public Map<String, String[]> getDistricts() {
        return districts;
    }
}
