/*
 * Plain ObjectBox entity for a user's sex, age, height and weight under a string user id; the
 * primitive long id is the store key, 0 until first stored.
 */
package com.rendavio.database.entity;

import io.objectbox.annotation.Entity;

@Entity
public class UserBaseInfo {
    public long id;
    public String userID;
    public int sex;
    public int age;
    public float height;
    public float weight;

    @Override
    public String toString() {
        return "UserBaseInfo{" +
                "id=" + id +
                ", userID='" + userID + '\'' +
                ", sex=" + sex +
                ", age=" + age +
                ", height=" + height +
                ", weight=" + weight +
                '}';
    }
}
