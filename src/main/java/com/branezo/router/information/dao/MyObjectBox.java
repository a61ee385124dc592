/*
 * Builds the ObjectBox store definition for three location entities: county, province and city.
 * builder() wraps the model bytes from getModel() in a BoxStoreBuilder. It then registers each
 * entity's EntityInfo singleton so the store can open cursors for them. getModel() declares each
 * entity and its properties, with numeric ids, paired long values and flags, plus the last entity,
 * index and property ids. These numbers must agree with the matching underscore classes such as
 * Province_, whose Property objects carry the same property ids.
 */
package com.branezo.router.information.dao;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {


    /**
     * The three entity() calls pair the County, Province and City entries of the model with their
     * EntityInfo classes, so callers get a builder that already knows all three.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(County_.__INSTANCE);
        builder.entity(Province_.__INSTANCE);
        builder.entity(City_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Must name the highest entity declared below, which is City with id 3 and the same paired
        // long.
        modelBuilder.lastEntityId(3, 7813342357793293200L);
        // No entity below declares an index or a relation, so both last ids stay at zero.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        // 县
        ModelBuilder.EntityBuilder countyBuilder = modelBuilder.entity("County");
        // lastPropertyId repeats areaCode's id 10 and its long, the highest property id in County.
        // Property ids do not follow declaration order: groupType is 7 while the later pinyin is
        // 4.
        countyBuilder.id(1, 1696164974381477936L).lastPropertyId(10, 1437924085022858971L);
        countyBuilder.flags(1);
        countyBuilder.property("countyId", 6).id(1, 712839123621807200L).flags(133);
        countyBuilder.property("cityId", 6).id(2, 5742562811641618128L).flags(4);
        countyBuilder.property("name", 9).id(3, 5153288149271166025L);
        countyBuilder.property("groupType", 5).id(7, 6933778454114908080L).flags(4);
        countyBuilder.property("isHaveHotel", 1).id(8, 3583580846760987681L).flags(4);
        countyBuilder.property("isHot", 1).id(9, 3746751530806045823L).flags(4);
        countyBuilder.property("pinyin", 9).id(4, 6402497328641546734L);
        countyBuilder.property("longitude", 8).id(5, 4653734021130855045L).flags(2);
        countyBuilder.property("latitude", 8).id(6, 6408319778344401729L).flags(2);
        countyBuilder.property("areaCode", 9).id(10, 1437924085022858971L);
        countyBuilder.entityDone();

        // 省
        ModelBuilder.EntityBuilder provinceBuilder = modelBuilder.entity("Province");
        // Entity id 2 is the value Province_ returns from getEntityId. lastPropertyId 8 is
        // areaCode, the highest of its eight properties.
        provinceBuilder.id(2, 6510492950454046417L).lastPropertyId(8, 8559269560133028229L);
        provinceBuilder.flags(1);
        provinceBuilder.property("provinceId", 6).id(1, 5813802586635120194L).flags(133);
        provinceBuilder.property("version", 5).id(4, 1493187291647259765L).flags(4);
        provinceBuilder.property("name", 9).id(2, 684169745072699708L);
        provinceBuilder.property("groupType", 5).id(5, 2797742537631558663L).flags(4);
        provinceBuilder.property("isHaveHotel", 1).id(6, 8906981326997892083L).flags(4);
        provinceBuilder.property("isHot", 1).id(7, 6950578333814227902L).flags(4);
        provinceBuilder.property("pinyin", 9).id(3, 3853173936326675022L);
        provinceBuilder.property("areaCode", 9).id(8, 8559269560133028229L);
        provinceBuilder.entityDone();

        // 市
        ModelBuilder.EntityBuilder cityBuilder = modelBuilder.entity("City");
        // City's id 3 and long are the ones recorded by lastEntityId at the top. Its highest
        // property id, 12, belongs to areaCode.
        cityBuilder.id(3, 7813342357793293200L).lastPropertyId(12, 632484740834413834L);
        cityBuilder.flags(1);
        cityBuilder.property("cityId", 6).id(1, 1327296541149891145L).flags(133);
        cityBuilder.property("provinceId", 6).id(2, 3589990829492068271L).flags(4);
        cityBuilder.property("name", 9).id(3, 3448832493439313507L);
        cityBuilder.property("groupType", 5).id(9, 3115691597945407762L).flags(4);
        cityBuilder.property("isHaveHotel", 1).id(10, 2867060288694875392L).flags(4);
        cityBuilder.property("isHot", 1).id(11, 6940843893513794127L).flags(4);
        cityBuilder.property("pinyin", 9).id(4, 7149999341196204748L);
        cityBuilder.property("longitude", 8).id(7, 376716373270754685L).flags(2);
        cityBuilder.property("latitude", 8).id(8, 5416629105918586618L).flags(2);
        cityBuilder.property("areaCode", 9).id(12, 632484740834413834L);
        cityBuilder.entityDone();

        // The serialized model is what builder() passes to the BoxStoreBuilder constructor.
        return modelBuilder.build();
    }
}
