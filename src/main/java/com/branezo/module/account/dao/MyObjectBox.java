/*
 * Builds the ObjectBox schema for the single User entity as bytes and returns a store builder
 * registered with User_'s metadata. Each entity and property here has a small id paired with a
 * long uid. Those ids must match the ones User_ and UserCursor use: IDNumber, for example, is
 * property 22 in all three files, and User is entity 2 here and in User_.__ENTITY_ID.
 */
package com.branezo.module.account.dao;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        // The builder is constructed from the model bytes, and the entity registered next must be
        // described in them.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(User_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id is 2, with the same uid as the User entity below, because User is the
        // only and highest entity.
        modelBuilder.lastEntityId(2, 8203620463962390619L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        // entity User
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("User");
        // The last property id and uid, 22, are IDNumber's, the highest property id; no property
        // in this model uses id 7.
        entityBuilder.id(2, 8203620463962390619L).lastPropertyId(22, 8783729070169311198L);

        // property ID
        entityBuilder.property("ID", 6).id(1, 8598920946120626209L).flags(133);

        // property LoginName
        entityBuilder.property("LoginName", 9).id(2, 8422477275990538726L);

        // property MobilePhone
        entityBuilder.property("MobilePhone", 9).id(3, 7970125532153040114L);

        // property NickName
        entityBuilder.property("NickName", 9).id(4, 1328833183813797285L);

        // property RealName
        entityBuilder.property("RealName", 9).id(5, 2969776030590230293L);

        // property Gender
        entityBuilder.property("Gender", 5).id(6, 628348484406727174L).flags(4);

        // property IDNumber
        entityBuilder.property("IDNumber", 9).id(22, 8783729070169311198L);

        // property IsIDNumberAuth
        entityBuilder.property("IsIDNumberAuth", 1).id(8, 2731650429799668600L).flags(4);

        // property Birthday
        entityBuilder.property("Birthday", 10).id(9, 3855517517336128587L);

        // property Email
        entityBuilder.property("Email", 9).id(10, 997112610232436171L);

        // property QQ
        entityBuilder.property("QQ", 9).id(11, 9108525086220244708L);

        // property AvatarPicPath
        entityBuilder.property("AvatarPicPath", 9).id(12, 1620258998730266235L);

        // property QRCodePath
        entityBuilder.property("QRCodePath", 9).id(13, 4019077643652574763L);

        // property IsFaceRecognition
        entityBuilder.property("IsFaceRecognition", 1).id(14, 1662643742929601121L).flags(4);

        // property Remark
        entityBuilder.property("Remark", 9).id(15, 9190669840337723089L);

        // property LastLoginDeviceNo
        entityBuilder.property("LastLoginDeviceNo", 9).id(16, 4430087553651309498L);

        // property LastLoginTime
        entityBuilder.property("LastLoginTime", 10).id(17, 5991326713790100899L);

        // property State
        entityBuilder.property("State", 5).id(18, 7351206462595467252L).flags(4);

        // property CreateTime
        entityBuilder.property("CreateTime", 10).id(19, 5324181569038232898L);

        // property IsDeleted
        entityBuilder.property("IsDeleted", 1).id(20, 6772412175874130156L).flags(4);

        // property Level
        entityBuilder.property("Level", 5).id(21, 2836924705213041815L).flags(2);
        // Closes the User entity; build is called only after this.
        entityBuilder.entityDone();

        // Serialized model bytes, handed to the BoxStoreBuilder constructor.
        return modelBuilder.build();
    }

}
