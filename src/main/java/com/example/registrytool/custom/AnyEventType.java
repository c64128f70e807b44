/*
 * Immutable-by-API payload holder: up to five strings, a string list, a map and a list of
 * BindingSelectionBean are set only through its constructors and read back through getters, with
 * no setters. Strings not passed stay null, while the three collections start as empty instances
 * and keep them unless a constructor replaces them.
 */
package com.example.registrytool.custom;

import com.example.registrytool.bean.BindingSelectionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnyEventType {
    private String dataA;
    private String dataB;
    private String dataC;
    private String dataD;
    private String dataE;
    /**
     * Defaults to an empty list so getArrayList returns an empty list rather than null when no
     * list was passed; a constructor given null stores null.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    private Map<String,Object> mapData = new HashMap<>();
    private List<BindingSelectionBean> selectionBeans = new ArrayList<>();

    public AnyEventType(String dataA) {
        this.dataA = dataA;
    }

    public AnyEventType(String dataA, String dataB) {
        this.dataA = dataA;
        this.dataB = dataB;
    }

    public AnyEventType(String dataA, String dataB, String dataC) {
        this.dataA = dataA;
        this.dataB = dataB;
        this.dataC = dataC;
    }

    public AnyEventType(String dataA, String dataB, String dataC, String dataD) {
        this.dataA = dataA;
        this.dataB = dataB;
        this.dataC = dataC;
        this.dataD = dataD;
    }

    public AnyEventType(String dataA, String dataB, String dataC, String dataD, String dataE) {
        this.dataA = dataA;
        this.dataB = dataB;
        this.dataC = dataC;
        this.dataD = dataD;
        this.dataE = dataE;
    }

    /**
     * The collection constructors store the caller's reference directly, and the getters return
     * that same object, so sender and receiver share one list or map.
     */
    public AnyEventType(String dataA, String dataB, String dataC, ArrayList<String> arrayList) {
        this.dataA = dataA;
        this.dataB = dataB;
        this.dataC = dataC;
        this.arrayList = arrayList;
    }
    public AnyEventType(String dataA, String dataB, ArrayList<String> arrayList) {
        this.dataA = dataA;
        this.dataB = dataB;
        this.arrayList = arrayList;
    }
    public AnyEventType(String dataA, String dataB,Map<String, Object> mapData) {
        this.dataA = dataA;
        this.dataB = dataB;
        this.mapData = mapData;
    }

    /**
     * Overload choice depends on the static type of the second argument: ArrayList<String> selects
     * this one, List<BindingSelectionBean> the next, Map the one after. A bare null there is
     * ambiguous with the (String, String) form and does not compile.
     */
    public AnyEventType(String dataA, ArrayList<String> arrayList) {
        this.dataA = dataA;
        this.arrayList = arrayList;
    }

    public AnyEventType(String dataA, List<BindingSelectionBean> beans) {
        this.dataA = dataA;
        this.selectionBeans = beans;
    }

    public AnyEventType(String dataA, Map<String, Object> maps) {
        this.dataA = dataA;
        this.mapData = maps;
    }

    public String getDataA() {
        return dataA;
    }

    public String getDataB() {
        return dataB;
    }

    public String getDataC() {
        return dataC;
    }

    public String getDataD() {
        return dataD;
    }

    public String getDataE() {
        return dataE;
    }

    /**
     * Returns the stored reference itself, so changes made by a reader are visible to every other
     * holder of this event.
     */
    public ArrayList<String> getArrayList() {
        return arrayList;
    }

    public Map<String, Object> getMapData() {
        return mapData;
    }
    public List<BindingSelectionBean> getSelectionBeans() {
        return selectionBeans;
    }
}
