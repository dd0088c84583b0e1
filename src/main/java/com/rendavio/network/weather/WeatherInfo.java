/*
 * Holds one weather result as a tree of plain mutable objects: a top-level message, status and
 * result, where the result groups three sections kept in the fields aqi, condition and forecast.
 * Each section shares the same outer shape of an int code, a String msg, an rc object and a data
 * object, but each declares its own nested types. No method computes anything: every getter
 * returns its field and every setter replaces it. Because every field is also public, direct field
 * access and the accessors read and write the same state. No constructor fills anything in, so a
 * new object has null references and zero ints until they are assigned, and code walking down the
 * tree must expect null at any level.
 */
package com.rendavio.network.weather;

import java.util.List;

/**
 * Root of the tree. getResult() is the only way down to the nested sections, while status and
 * message sit beside it at the top level.
 */
public class WeatherInfo {

    /**
     * Stays null until set; nothing here derives it from status or result.
     */
    public String message;
    public ResultBean result;
    /**
     * A primitive int, so a status that was never set reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    public int status;

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored reference itself rather than a copy, so changes made through it show up
     * in this object. It may be null.
     */
    public ResultBean getResult() {
        return result;
    }

    /**
     * Yields 0 when setStatus was never called and the field was never written directly.
     */
    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stores the reference as given, without copying. Passing null drops the whole subtree below
     * this root.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Groups the three sections. Each section has its own nested classes, so data from one section
     * cannot be placed in another section's fields, even where the fields match by name.
     */
    public static class ResultBean {

        /**
         * Any of these three may be null on its own; code that reads one section should not assume
         * the others are present.
         */
        public AqiBeanX aqi;
        public ConditionBeanX condition;
        public ForecastBeanX forecast;

        /**
         * Returns null when aqi was never set, so a chained call such as getAqi().getData() needs
         * a null check first.
         */
        public AqiBeanX getAqi() {
            return aqi;
        }

        public ConditionBeanX getCondition() {
            return condition;
        }

        public ForecastBeanX getForecast() {
            return forecast;
        }

        public void setAqi(AqiBeanX aqi) {
            this.aqi = aqi;
        }

        public void setCondition(ConditionBeanX condition) {
            this.condition = condition;
        }

        public void setForecast(ForecastBeanX forecast) {
            this.forecast = forecast;
        }

        /**
         * Section wrapper holding code, msg, rc and data. ConditionBeanX and ForecastBeanX repeat
         * this four-field layout, each with its own rc and data types.
         */
        public static class AqiBeanX {

            public RcBeanXX rc;
            /**
             * Defaults to 0 when never set, like the code field in the other two sections.
             */
            public int code;
            /**
             * Holds the payload for this section. It is null until set, so getData().getAqi()
             * throws NullPointerException if data was never assigned.
             */
            public DataBeanXX data;
            public String msg;

            public RcBeanXX getRc() {
                return rc;
            }

            public int getCode() {
                return code;
            }

            /**
             * Hands back the same DataBeanXX instance that is stored, not a copy.
             */
            public DataBeanXX getData() {
                return data;
            }

            public String getMsg() {
                return msg;
            }

            public void setRc(RcBeanXX rc) {
                this.rc = rc;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public void setData(DataBeanXX data) {
                this.data = data;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            /**
             * Has the same two fields as RcBeanX and RcBean but is a distinct type, so moving
             * values between sections means copying c and p one at a time.
             */
            public static class RcBeanXX {

                /**
                 * c defaults to 0 and p to null until set.
                 */
                public int c;
                public String p;

                public int getC() {
                    return c;
                }

                public String getP() {
                    return p;
                }

                public void setC(int c) {
                    this.c = c;
                }

                public void setP(String p) {
                    this.p = p;
                }
            }

            /**
             * Pairs the readings held in AqiBean with a CityBeanXX. Both are null until set, and
             * either can be present without the other.
             */
            public static class DataBeanXX {

                public AqiBean aqi;
                public CityBeanXX city;

                public AqiBean getAqi() {
                    return aqi;
                }

                public CityBeanXX getCity() {
                    return city;
                }

                public void setAqi(AqiBean aqi) {
                    this.aqi = aqi;
                }

                public void setCity(CityBeanXX city) {
                    this.city = city;
                }

                /**
                 * Every field in this class is a String, including each one that has a C-suffixed
                 * partner. Callers that compare or average these readings must parse them first
                 * and must handle null or non-numeric text themselves.
                 */
                public static class AqiBean {

                    /**
                     * Several plain fields have a sibling ending in C: o3/o3C, pm25/pm25C,
                     * pm10/pm10C, so2/so2C, no2/no2C and co/coC. Each pair is two independent
                     * fields, and nothing here keeps them in step.
                     */
                    public String o3;
                    public String pm25;
                    public String cityName;
                    public String so2;
                    public String so2C;
                    public String pm10C;
                    public String pm10;
                    public String pm25C;
                    public String o3C;
                    public String no2C;
                    /**
                     * rank, pubtime and value are Strings as well. No ordering, date parsing or
                     * numeric conversion happens in this class.
                     */
                    public String rank;
                    public String coC;
                    public String pubtime;
                    public String no2;
                    public String co;
                    public String value;

                    /**
                     * The getters in this class only return fields. None of them trims, parses or
                     * supplies a default, so an absent value comes back as null.
                     */
                    public String getO3() {
                        return o3;
                    }

                    public String getPm25() {
                        return pm25;
                    }

                    public String getCityName() {
                        return cityName;
                    }

                    public String getSo2() {
                        return so2;
                    }

                    public String getSo2C() {
                        return so2C;
                    }

                    public String getPm10C() {
                        return pm10C;
                    }

                    public String getPm10() {
                        return pm10;
                    }

                    public String getPm25C() {
                        return pm25C;
                    }

                    public String getO3C() {
                        return o3C;
                    }

                    public String getNo2C() {
                        return no2C;
                    }

                    public String getRank() {
                        return rank;
                    }

                    public String getCoC() {
                        return coC;
                    }

                    public String getPubtime() {
                        return pubtime;
                    }

                    public String getNo2() {
                        return no2;
                    }

                    public String getCo() {
                        return co;
                    }

                    public String getValue() {
                        return value;
                    }

                    /**
                     * The setters likewise store the argument as is and accept null or empty text
                     * without any check.
                     */
                    public void setO3(String o3) {
                        this.o3 = o3;
                    }

                    public void setPm25(String pm25) {
                        this.pm25 = pm25;
                    }

                    public void setCityName(String cityName) {
                        this.cityName = cityName;
                    }

                    public void setSo2(String so2) {
                        this.so2 = so2;
                    }

                    public void setSo2C(String so2C) {
                        this.so2C = so2C;
                    }

                    public void setPm10C(String pm10C) {
                        this.pm10C = pm10C;
                    }

                    public void setPm10(String pm10) {
                        this.pm10 = pm10;
                    }

                    public void setPm25C(String pm25C) {
                        this.pm25C = pm25C;
                    }

                    public void setO3C(String o3C) {
                        this.o3C = o3C;
                    }

                    public void setNo2C(String no2C) {
                        this.no2C = no2C;
                    }

                    public void setRank(String rank) {
                        this.rank = rank;
                    }

                    public void setCoC(String coC) {
                        this.coC = coC;
                    }

                    public void setPubtime(String pubtime) {
                        this.pubtime = pubtime;
                    }

                    public void setNo2(String no2) {
                        this.no2 = no2;
                    }

                    public void setCo(String co) {
                        this.co = co;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }

                /**
                 * Its field layout matches CityBeanX and CityBean exactly, but the three are
                 * separate types with no common parent. A change to one city shape must be
                 * repeated in the other two to keep them alike.
                 */
                public static class CityBeanXX {

                    public String counname;
                    public String name;
                    public String secondaryname;
                    public String pname;
                    /**
                     * ianatimezone and timezone are separate Strings. Nothing here derives one
                     * from the other or checks either value.
                     */
                    public String ianatimezone;
                    public String timezone;
                    /**
                     * cityId is the only int in the city types, so it reads 0 when unset while the
                     * String fields read null.
                     */
                    public int cityId;

                    public String getCounname() {
                        return counname;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getSecondaryname() {
                        return secondaryname;
                    }

                    public String getPname() {
                        return pname;
                    }

                    public String getIanatimezone() {
                        return ianatimezone;
                    }

                    public String getTimezone() {
                        return timezone;
                    }

                    public int getCityId() {
                        return cityId;
                    }

                    public void setCounname(String counname) {
                        this.counname = counname;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setSecondaryname(String secondaryname) {
                        this.secondaryname = secondaryname;
                    }

                    public void setPname(String pname) {
                        this.pname = pname;
                    }

                    public void setIanatimezone(String ianatimezone) {
                        this.ianatimezone = ianatimezone;
                    }

                    public void setTimezone(String timezone) {
                        this.timezone = timezone;
                    }

                    public void setCityId(int cityId) {
                        this.cityId = cityId;
                    }
                }
            }
        }

        /**
         * The second section of ResultBean, reached through getCondition(). It uses the same code,
         * msg, rc and data wrapper as AqiBeanX.
         */
        public static class ConditionBeanX {

            public RcBeanX rc;
            public int code;
            /**
             * data nests a further ConditionBean, so the full path to its readings is
             * getResult().getCondition().getData().getCondition(), and null is possible at each
             * step.
             */
            public DataBeanX data;
            public String msg;

            public RcBeanX getRc() {
                return rc;
            }

            public int getCode() {
                return code;
            }

            public DataBeanX getData() {
                return data;
            }

            public String getMsg() {
                return msg;
            }

            public void setRc(RcBeanX rc) {
                this.rc = rc;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public void setData(DataBeanX data) {
                this.data = data;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            /**
             * A distinct type from RcBeanXX and RcBean despite having identical fields.
             */
            public static class RcBeanX {

                public int c;
                /**
                 * p is null until set, and c reads 0.
                 */
                public String p;

                public int getC() {
                    return c;
                }

                public String getP() {
                    return p;
                }

                public void setC(int c) {
                    this.c = c;
                }

                public void setP(String p) {
                    this.p = p;
                }
            }

            /**
             * Holds city and condition side by side; either can be set without the other.
             */
            public static class DataBeanX {

                public CityBeanX city;
                public ConditionBean condition;

                public CityBeanX getCity() {
                    return city;
                }

                public ConditionBean getCondition() {
                    return condition;
                }

                public void setCity(CityBeanX city) {
                    this.city = city;
                }

                public void setCondition(ConditionBean condition) {
                    this.condition = condition;
                }

                /**
                 * Another copy of the city layout used in CityBeanXX and CityBean, so keep all
                 * three in step when editing any of them.
                 */
                public static class CityBeanX {

                    public String counname;
                    public String name;
                    public String secondaryname;
                    public String pname;
                    public String ianatimezone;
                    public String timezone;
                    /**
                     * An int, so it reads 0 when unset.
                     */
                    public int cityId;

                    public String getCounname() {
                        return counname;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getSecondaryname() {
                        return secondaryname;
                    }

                    public String getPname() {
                        return pname;
                    }

                    public String getIanatimezone() {
                        return ianatimezone;
                    }

                    public String getTimezone() {
                        return timezone;
                    }

                    public int getCityId() {
                        return cityId;
                    }

                    public void setCounname(String counname) {
                        this.counname = counname;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setSecondaryname(String secondaryname) {
                        this.secondaryname = secondaryname;
                    }

                    public void setPname(String pname) {
                        this.pname = pname;
                    }

                    public void setIanatimezone(String ianatimezone) {
                        this.ianatimezone = ianatimezone;
                    }

                    public void setTimezone(String timezone) {
                        this.timezone = timezone;
                    }

                    public void setCityId(int cityId) {
                        this.cityId = cityId;
                    }
                }

                /**
                 * A flat set of String readings. Fields such as temp, humidity and windSpeed hold
                 * text rather than numbers, so any comparison or arithmetic needs parsing first.
                 */
                public static class ConditionBean {

                    /**
                     * This field shares the name condition with the nested objects above it.
                     * ResultBean.getCondition() returns ConditionBeanX and
                     * DataBeanX.getCondition() returns ConditionBean, while this class's
                     * getCondition() returns a String.
                     */
                    public String condition;
                    public String conditionId;
                    public String humidity;
                    public String icon;
                    public String pressure;
                    public String realFeel;
                    /**
                     * sunRise and sunSet capitalise R and S, unlike sunrise and sunset in
                     * ForecastBean. Code handling both types therefore cannot rely on one accessor
                     * name.
                     */
                    public String sunRise;
                    public String sunSet;
                    public String temp;
                    public String tips;
                    public String updatetime;
                    public String uvi;
                    public String vis;
                    /**
                     * The four wind fields are kept apart, and nothing here checks that windDir
                     * agrees with windDegrees or that windLevel agrees with windSpeed.
                     */
                    public String windDegrees;
                    public String windDir;
                    public String windLevel;
                    public String windSpeed;

                    /**
                     * As in the other classes, each getter returns its field unchanged, and an
                     * unset field returns null.
                     */
                    public String getCondition() {
                        return condition;
                    }

                    public String getConditionId() {
                        return conditionId;
                    }

                    public String getHumidity() {
                        return humidity;
                    }

                    public String getIcon() {
                        return icon;
                    }

                    public String getPressure() {
                        return pressure;
                    }

                    public String getRealFeel() {
                        return realFeel;
                    }

                    public String getSunRise() {
                        return sunRise;
                    }

                    public String getSunSet() {
                        return sunSet;
                    }

                    public String getTemp() {
                        return temp;
                    }

                    public String getTips() {
                        return tips;
                    }

                    public String getUpdatetime() {
                        return updatetime;
                    }

                    public String getUvi() {
                        return uvi;
                    }

                    public String getVis() {
                        return vis;
                    }

                    public String getWindDegrees() {
                        return windDegrees;
                    }

                    public String getWindDir() {
                        return windDir;
                    }

                    public String getWindLevel() {
                        return windLevel;
                    }

                    public String getWindSpeed() {
                        return windSpeed;
                    }

                    /**
                     * The setters accept any text, with no range, format or null check.
                     */
                    public void setCondition(String condition) {
                        this.condition = condition;
                    }

                    public void setConditionId(String conditionId) {
                        this.conditionId = conditionId;
                    }

                    public void setHumidity(String humidity) {
                        this.humidity = humidity;
                    }

                    public void setIcon(String icon) {
                        this.icon = icon;
                    }

                    public void setPressure(String pressure) {
                        this.pressure = pressure;
                    }

                    public void setRealFeel(String realFeel) {
                        this.realFeel = realFeel;
                    }

                    public void setSunRise(String sunRise) {
                        this.sunRise = sunRise;
                    }

                    public void setSunSet(String sunSet) {
                        this.sunSet = sunSet;
                    }

                    public void setTemp(String temp) {
                        this.temp = temp;
                    }

                    public void setTips(String tips) {
                        this.tips = tips;
                    }

                    public void setUpdatetime(String updatetime) {
                        this.updatetime = updatetime;
                    }

                    public void setUvi(String uvi) {
                        this.uvi = uvi;
                    }

                    public void setVis(String vis) {
                        this.vis = vis;
                    }

                    public void setWindDegrees(String windDegrees) {
                        this.windDegrees = windDegrees;
                    }

                    public void setWindDir(String windDir) {
                        this.windDir = windDir;
                    }

                    public void setWindLevel(String windLevel) {
                        this.windLevel = windLevel;
                    }

                    public void setWindSpeed(String windSpeed) {
                        this.windSpeed = windSpeed;
                    }
                }
            }
        }

        /**
         * The third section of ResultBean. Unlike the other two sections, its data holds a list of
         * entries rather than a single reading object.
         */
        public static class ForecastBeanX {

            public RcBean rc;
            public int code;
            /**
             * null until set, so getData().getForecast() needs a check before use.
             */
            public DataBean data;
            public String msg;

            public RcBean getRc() {
                return rc;
            }

            public int getCode() {
                return code;
            }

            public DataBean getData() {
                return data;
            }

            public String getMsg() {
                return msg;
            }

            public void setRc(RcBean rc) {
                this.rc = rc;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public static class RcBean {

                public int c;
                public String p;

                public int getC() {
                    return c;
                }

                public String getP() {
                    return p;
                }

                public void setC(int c) {
                    this.c = c;
                }

                public void setP(String p) {
                    this.p = p;
                }
            }

            public static class DataBean {

                public CityBean city;
                /**
                 * May be null, empty or any length. Callers that index it, for example with
                 * get(0), must first make sure it is non-null and non-empty, or they get
                 * NullPointerException or IndexOutOfBoundsException.
                 */
                public List<ForecastBean> forecast;

                public CityBean getCity() {
                    return city;
                }

                /**
                 * Returns the list itself, so adding to or removing from the returned list changes
                 * this object's content.
                 */
                public List<ForecastBean> getForecast() {
                    return forecast;
                }

                public void setCity(CityBean city) {
                    this.city = city;
                }

                /**
                 * Keeps the caller's list instance, so any later change the caller makes to that
                 * list is visible here too.
                 */
                public void setForecast(List<ForecastBean> forecast) {
                    this.forecast = forecast;
                }

                /**
                 * The third copy of the city layout, identical in fields to CityBeanXX and
                 * CityBeanX but a separate type.
                 */
                public static class CityBean {

                    public String counname;
                    public String name;
                    public String secondaryname;
                    public String pname;
                    public String ianatimezone;
                    public String timezone;
                    /**
                     * Reads 0 when unset, like cityId in the other two city types.
                     */
                    public int cityId;

                    public String getCounname() {
                        return counname;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getSecondaryname() {
                        return secondaryname;
                    }

                    public String getPname() {
                        return pname;
                    }

                    public String getIanatimezone() {
                        return ianatimezone;
                    }

                    public String getTimezone() {
                        return timezone;
                    }

                    public int getCityId() {
                        return cityId;
                    }

                    public void setCounname(String counname) {
                        this.counname = counname;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setSecondaryname(String secondaryname) {
                        this.secondaryname = secondaryname;
                    }

                    public void setPname(String pname) {
                        this.pname = pname;
                    }

                    public void setIanatimezone(String ianatimezone) {
                        this.ianatimezone = ianatimezone;
                    }

                    public void setTimezone(String timezone) {
                        this.timezone = timezone;
                    }

                    public void setCityId(int cityId) {
                        this.cityId = cityId;
                    }
                }

                /**
                 * One entry of the forecast list. Many readings come as day and night pairs, such
                 * as conditionDay/conditionNight, tempDay/tempNight and the wind fields, and all
                 * of them are Strings that nothing here parses.
                 */
                public static class ForecastBean {

                    public String conditionDay;
                    public String conditionIdDay;
                    public String conditionIdNight;
                    public String conditionNight;
                    public String humidity;
                    public String moonphase;
                    public String moonrise;
                    public String moonset;
                    /**
                     * predictDate is plain text. The list keeps whatever order it was given, since
                     * nothing here sorts entries by this field.
                     */
                    public String predictDate;
                    public String qpf;
                    /**
                     * The lowercase sunrise and sunset used here differ from sunRise and sunSet in
                     * ConditionBean, so the two types need separate accessor calls.
                     */
                    public String sunrise;
                    public String sunset;
                    /**
                     * tempDay and tempNight are independent Strings, and no check ensures one is
                     * set when the other is.
                     */
                    public String tempDay;
                    public String tempNight;
                    public String updatetime;
                    public String windDegreesDay;
                    public String windDegreesNight;
                    public String windDirDay;
                    public String windDirNight;
                    public String windLevelDay;
                    public String windLevelNight;
                    public String windSpeedDay;
                    public String windSpeedNight;

                    /**
                     * Each getter returns its field directly, and an unset field returns null.
                     */
                    public String getConditionDay() {
                        return conditionDay;
                    }

                    public String getConditionIdDay() {
                        return conditionIdDay;
                    }

                    public String getConditionIdNight() {
                        return conditionIdNight;
                    }

                    public String getConditionNight() {
                        return conditionNight;
                    }

                    public String getHumidity() {
                        return humidity;
                    }

                    public String getMoonphase() {
                        return moonphase;
                    }

                    public String getMoonrise() {
                        return moonrise;
                    }

                    public String getMoonset() {
                        return moonset;
                    }

                    public String getPredictDate() {
                        return predictDate;
                    }

                    public String getQpf() {
                        return qpf;
                    }

                    public String getSunrise() {
                        return sunrise;
                    }

                    public String getSunset() {
                        return sunset;
                    }

                    public String getTempDay() {
                        return tempDay;
                    }

                    public String getTempNight() {
                        return tempNight;
                    }

                    public String getUpdatetime() {
                        return updatetime;
                    }

                    public String getWindDegreesDay() {
                        return windDegreesDay;
                    }

                    public String getWindDegreesNight() {
                        return windDegreesNight;
                    }

                    public String getWindDirDay() {
                        return windDirDay;
                    }

                    public String getWindDirNight() {
                        return windDirNight;
                    }

                    public String getWindLevelDay() {
                        return windLevelDay;
                    }

                    public String getWindLevelNight() {
                        return windLevelNight;
                    }

                    public String getWindSpeedDay() {
                        return windSpeedDay;
                    }

                    public String getWindSpeedNight() {
                        return windSpeedNight;
                    }

                    /**
                     * Each setter overwrites its field with the argument, accepting null or empty
                     * text without any check.
                     */
                    public void setConditionDay(String conditionDay) {
                        this.conditionDay = conditionDay;
                    }

                    public void setConditionIdDay(String conditionIdDay) {
                        this.conditionIdDay = conditionIdDay;
                    }

                    public void setConditionIdNight(String conditionIdNight) {
                        this.conditionIdNight = conditionIdNight;
                    }

                    public void setConditionNight(String conditionNight) {
                        this.conditionNight = conditionNight;
                    }

                    public void setHumidity(String humidity) {
                        this.humidity = humidity;
                    }

                    public void setMoonphase(String moonphase) {
                        this.moonphase = moonphase;
                    }

                    public void setMoonrise(String moonrise) {
                        this.moonrise = moonrise;
                    }

                    public void setMoonset(String moonset) {
                        this.moonset = moonset;
                    }

                    public void setPredictDate(String predictDate) {
                        this.predictDate = predictDate;
                    }

                    public void setQpf(String qpf) {
                        this.qpf = qpf;
                    }

                    public void setSunrise(String sunrise) {
                        this.sunrise = sunrise;
                    }

                    public void setSunset(String sunset) {
                        this.sunset = sunset;
                    }

                    public void setTempDay(String tempDay) {
                        this.tempDay = tempDay;
                    }

                    public void setTempNight(String tempNight) {
                        this.tempNight = tempNight;
                    }

                    public void setUpdatetime(String updatetime) {
                        this.updatetime = updatetime;
                    }

                    public void setWindDegreesDay(String windDegreesDay) {
                        this.windDegreesDay = windDegreesDay;
                    }

                    public void setWindDegreesNight(String windDegreesNight) {
                        this.windDegreesNight = windDegreesNight;
                    }

                    public void setWindDirDay(String windDirDay) {
                        this.windDirDay = windDirDay;
                    }

                    public void setWindDirNight(String windDirNight) {
                        this.windDirNight = windDirNight;
                    }

                    public void setWindLevelDay(String windLevelDay) {
                        this.windLevelDay = windLevelDay;
                    }

                    public void setWindLevelNight(String windLevelNight) {
                        this.windLevelNight = windLevelNight;
                    }

                    public void setWindSpeedDay(String windSpeedDay) {
                        this.windSpeedDay = windSpeedDay;
                    }

                    public void setWindSpeedNight(String windSpeedNight) {
                        this.windSpeedNight = windSpeedNight;
                    }
                }
            }
        }
    }
}
