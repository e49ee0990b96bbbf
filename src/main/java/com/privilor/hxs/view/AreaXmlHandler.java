/*
 * Builds a province, city and district tree from XML during a SAX parse. startElement creates a
 * fresh object for each province, city or district tag, reading its name from the first attribute
 * (and, for a district, its code from the second). endElement then attaches that object to the one
 * most recently opened a level up: a district to the current city, a city to the current province,
 * and a province to the result list. This relies on tags being nested province, city, district and
 * on attributes appearing in that fixed order. Call getProvinces after parsing finishes.
 */
package com.privilor.hxs.view;

import com.privilor.hxs.util.area.City;
import com.privilor.hxs.util.area.District;
import com.privilor.hxs.util.area.Province;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AreaXmlHandler extends DefaultHandler {
    /**
     * Collects each province whose closing tag has been seen, in document order.
     */
    private List<Province> provinces = new ArrayList<Province>();

    public List<Province> getProvinces() {
        return provinces;
    }

    /**
     * Holds the innermost open element of each level; each one is replaced on its start tag and
     * read again on its own or a child's end tag.
     */
    Province currentProvince = new Province();
    City currentCity = new City();
    District currentDistrict = new District();


    @Override
    public void startDocument() throws SAXException {
    }

    //localName: 标签名
    //attributes: 标签的所有属性，适用于XML的属性结合
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        // Matches on qName, the tag name as written, so an element carrying a namespace prefix
        // would not match.
        if (qName.equals("province")) {
            currentProvince = new Province();
            currentProvince.setName(attributes.getValue(0));
            currentProvince.setCityList(new ArrayList<City>());

        }else if(qName.equals("city")) {
            currentCity = new City();
            currentCity.setName(attributes.getValue(0));
            currentCity.setDistrictList(new ArrayList<District>());

        }else if(qName.equals("district")) {
            currentDistrict = new District();
            currentDistrict.setName(attributes.getValue(0));
            // Attributes are read by position, so a district tag must list its name before its
            // code.
            currentDistrict.setCode(attributes.getValue(1));
        }
    }

    //标签结束的时候调用
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (qName.equals("district")) {
            // Appends to whichever city was opened last, which is the enclosing city when the XML
            // is well nested.
            currentCity.getDistrictList().add(currentDistrict);

        }else if(qName.equals("city")) {
            currentProvince.getCityList().add(currentCity);

        }else if(qName.equals("province")) {
            provinces.add(currentProvince);

        }
    }

    //读取字符的时候调用该方法
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
    }
}
