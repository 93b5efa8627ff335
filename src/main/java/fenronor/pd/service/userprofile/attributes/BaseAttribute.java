package fenronor.pd.service.userprofile.attributes;

import fenronor.pd.internal.SelectionArgs;
import fenronor.pd.internal.ProfileRow;
import fenronor.pd.internal.AttributeHandler;
import fenronor.pd.internal.PoiKeys;
import fenronor.pd.internal.StoredAttribute;
import fenronor.pd.internal.AttributeConfig;
import fenronor.pd.internal.RuleSet;
import fenronor.pd.internal.AttributeSchedule;
import fenronor.pd.internal.StoredProperty;
import fenronor.pd.internal.AppLogger;
import fenronor.pd.service.ServiceLoggingSettings.LogType;
import fenronor.pd.service.api.poi.POI;
import fenronor.pd.service.api.userprofile.PropertyProvider;
import fenronor.pd.service.api.userprofile.PropertyType;
import fenronor.pd.service.api.userprofile.UserProperty;

import android.database.Cursor;
import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BaseAttribute implements Serializable {
    public transient AttributeConfig store = null;
    public transient AttributeHandler database = null;
    private static final long serialVersionUID = 1;
    // Encoded string data and key used by decode().
    private static char[] stringTable = {};
    private static long stringKey = 6365277628580788250L;
    private UserProperty cachedProperty;
    private UserProperty aggregateProperty;
    private String attributeName;
    private Map<String, BaseAttributeStatistics> statistics;
    private boolean exclusive = false;
    private float totalConfidence;
    public HashSet keys = new HashSet();
    public AttributeSchedule statsStore;
    public int version = 1;

    public BaseAttribute(String attr, AttributeConfig store, AttributeSchedule statsStore,
            AttributeHandler db, boolean exclusive) {
        this.database = db;
        this.statsStore = statsStore;
        this.store = store;
        this.attributeName = attr;
        this.exclusive = exclusive;
        this.statistics = new HashMap();
    }

    // Decodes an obfuscated string of the given length from the string table.
    private static String decode(int length, char key, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (stringTable[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.writeObject(this.keys);
        stream.writeObject(this.attributeName);
        stream.writeFloat(this.totalConfidence);
        stream.writeBoolean(this.exclusive);
        stream.writeObject(this.statistics);
        stream.writeInt(this.version);
        stream.writeObject(this.cachedProperty);
        stream.writeObject(this.aggregateProperty);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        this.keys = (HashSet) stream.readObject();
        this.attributeName = (String) stream.readObject();
        this.totalConfidence = stream.readFloat();
        this.exclusive = stream.readBoolean();
        this.statistics = (Map) stream.readObject();
        this.version = stream.readInt();
        this.cachedProperty = (UserProperty) stream.readObject();
        this.aggregateProperty = (UserProperty) stream.readObject();
    }

    public UserProperty getProperty() {
        if (this.cachedProperty == null) {
            this.cachedProperty = loadAggregatedProperty();
        }
        if (this.aggregateProperty == null) {
            refresh();
        }
        return mergeProperties(this.cachedProperty, this.aggregateProperty);
    }

    public UserProperty queryProperty(Object... args) {
        UserProperty result = null;
        AppLogger.getInstance().log(LogType.USER_PROFILE, decode(7, '\0', 0).intern(),
                decode(11, '\0', 7).intern() + this.attributeName, decode(7, '\u58b1', 18).intern() + args[0]);
        if (args[0].equals(decode(3, '\u97f0', 25).intern())) {
            return loadPropertyForKeys((Set) args[1]);
        }
        if (args[0].equals(decode(3, '\ubdee', 28).intern())) {
            result = computeProperty(
                    (POI) args[1], ((Long) args[2]).longValue(), ((Long) args[3]).longValue());
        }
        return result;
    }

    private UserProperty loadPropertyForKeys(Set<String> keySet) {
        ProfileRow profileRow = new ProfileRow();
        AttributeHandler handler = this.database;
        String[] projection = ProfileRow.COLUMNS;
        Cursor c;
        if (!handler.isOpen) {
            c = null;
        } else {
            c = handler.db.query(projection, SelectionArgs.fromKeys(keySet));
        }
        while (c != null && c.moveToNext()) {
            profileRow.key = c.getString(0);
            profileRow.status = c.getString(1);
            if (TextUtils.isEmpty(profileRow.status)) {
                this.keys.add(profileRow.key);
            } else if (profileRow.status.equalsIgnoreCase(decode(9, '\0', 114).intern())) {
                this.keys.add(profileRow.key);
            } else if (profileRow.status.equalsIgnoreCase(decode(11, '\0', 123).intern())
                    && this.keys.contains(profileRow.key)) {
                this.keys.remove(profileRow.key);
            }
        }
        if (c != null) c.close();
        this.cachedProperty = loadAggregatedProperty();
        AppLogger.getInstance().log(LogType.USER_PROFILE, decode(24, '\u8003', 134).intern(),
                decode(11, '\0', 7).intern() + this.attributeName,
                this.cachedProperty == null ? decode(2, '\0', 158).intern() : this.cachedProperty.toString());
        return mergeProperties(this.cachedProperty, this.aggregateProperty);
    }

    private UserProperty computeProperty(POI poi, long timeBegin, long duration) {
        UserProperty userProperty = null;
        String poiName = PoiKeys.keyFor(poi);
        RuleSet ruleSet = (RuleSet) this.statsStore.get(poiName, this.attributeName);
        if (ruleSet != null && ((ruleSet.minDurationMinutes) <= duration / 60000)) {
            String key = PoiKeys.keyFor(poi);
            if (!this.statistics.containsKey(key)) {
                this.statistics.put(key, new BaseAttributeStatistics(System.currentTimeMillis()));
            }
            BaseAttributeStatistics stats = this.statistics.get(key);
            while (timeBegin > stats.weeks.getLast().startMillis + 604800000) {
                stats.addWeek(stats.weeks.getLast().startMillis + 604800000);
            }
            Date dateBegin = new Date();
            Date dateEnd = new Date();
            dateBegin.setTime(timeBegin);
            dateEnd.setTime((duration + timeBegin) + 0);
            Calendar calBegin = Calendar.getInstance();
            Calendar calEnd = Calendar.getInstance();
            calBegin.setTime(dateBegin);
            calEnd.setTime(dateEnd);
            // Zero-based day of week (Sunday is 0)
            int dayBegin = calBegin.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int dayEnd = calEnd.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            if (dayBegin == dayEnd) {
                stats.addSample(duration, stats.weeks.getLast(), dayBegin);
            } else {
                // The time past the end day's local midnight, as the days above are local
                long midNightMilis = (duration + timeBegin + calEnd.get(Calendar.ZONE_OFFSET) + calEnd.get(Calendar.DST_OFFSET)) % 86400000;
                long mNextDay = ((duration - midNightMilis) + timeBegin) + 1;
                if (dayBegin < dayEnd) {
                    stats.addSample(duration - midNightMilis, stats.weeks.getLast(), dayBegin);
                    Week w = stats.weeks.getLast();
                    int i = stats.activeDayCount;
                    Day day = w.days[dayEnd];
                    boolean emptyDay = day.hours == 0.0d;
                    w.eventCount = (emptyDay ? 1 : 0) + w.eventCount;
                    stats.activeDayCount = i + ((emptyDay ? 1 : 0));
                    stats.totalHours += BaseAttributeStatistics.toHours(midNightMilis);
                    day = w.days[dayEnd];
                    day.hours += BaseAttributeStatistics.toHours(midNightMilis);
                    w.hours += BaseAttributeStatistics.toHours(midNightMilis);
                } else {
                    // The visit wraps into the next week
                    stats.addSample(duration - midNightMilis, stats.weeks.getLast(), dayBegin);
                    stats.addWeek(mNextDay);
                    stats.addSample(midNightMilis, stats.weeks.getLast(), 0);
                    stats.eventCount--;
                }
            }
            AppLogger.getInstance().log(LogType.USER_PROFILE, decode(16, '\u0a03', 51).intern(),
                    this.statistics.get(key).toString());
            this.aggregateProperty = mergeProperties(this.aggregateProperty, buildProperty(poiName, ruleSet));
            AppLogger logger = AppLogger.getInstance();
            LogType logType = LogType.USER_PROFILE;
            Object[] objArr = new Object[3];
            objArr[0] = decode(16, '\u50e2', 31).intern();
            objArr[1] = decode(11, '\0', 7).intern() + this.attributeName;
            objArr[2] = this.cachedProperty == null ? decode(4, '\ucd69', 47).intern() : this.cachedProperty.toString();
            logger.log(logType, objArr);
            if (this.aggregateProperty == null) {
                return userProperty;
            }
            userProperty = mergeProperties(this.cachedProperty, this.aggregateProperty);
            return userProperty;
        }
        return null;
    }

    private static UserProperty mergeProperties(UserProperty aggregatedProperty, UserProperty currentProperty) {
        if (aggregatedProperty == null || aggregatedProperty.getConfidence() == 0.0f) {
            if (currentProperty == null || currentProperty.getConfidence() == 0.0f) {
                AppLogger.getInstance().log(LogType.USER_PROFILE, decode(15, '\u3bf2', 67).intern(),
                        decode(9, '\u79ee', 82).intern(), decode(4, '\0', 91).intern());
                return null;
            }
            if (currentProperty.getConfidence() > 0.0f) {
                AppLogger.getInstance().log(LogType.USER_PROFILE, decode(15, '\u3bf2', 67).intern(),
                        decode(9, '\u79ee', 82).intern(), currentProperty.toString());
                return currentProperty;
            }
        }

        if (aggregatedProperty != null && aggregatedProperty.getConfidence() > 0.0f
                && (currentProperty == null || currentProperty.getConfidence() == 0.0f)) {
            AppLogger.getInstance().log(LogType.USER_PROFILE, decode(15, '\u3bf2', 67).intern(),
                    decode(9, '\u79ee', 82).intern(), aggregatedProperty.toString());
            return aggregatedProperty;
        }

        UserProperty mergedProperty;
        if (aggregatedProperty.getConfidence() > currentProperty.getConfidence()) {
            mergedProperty = aggregatedProperty.deepCopy();
            mergedProperty.updateTypes(currentProperty.getPropertyTypes());
            mergedProperty.updateProviders(currentProperty.getPropertyProviders());
        } else {
            mergedProperty = currentProperty.deepCopy();
            mergedProperty.updateTypes(aggregatedProperty.getPropertyTypes());
            mergedProperty.updateProviders(aggregatedProperty.getPropertyProviders());
        }
        AppLogger.getInstance().log(LogType.USER_PROFILE, decode(15, '\u3bf2', 67).intern(),
                decode(19, '\0', 95).intern(), mergedProperty.toString());
        return mergedProperty;
    }

    private UserProperty buildProperty(String locationName, RuleSet rules) {
        ArrayList<PropertyType> templateTypes = new ArrayList<PropertyType>();
        ArrayList<PropertyProvider> templateProviders = new ArrayList<PropertyProvider>();
        for (RuleSet rule : rules.subRules) {
            if (this.statistics.get(locationName).matchesRuleSet(rule)) {
                templateTypes.add(new PropertyType(null, null, rule.name, rule.confidence));
            }
        }
        UserProperty template = null;
        if (!templateTypes.isEmpty()) {
            template = new UserProperty(rules.name, rules.confidence, templateTypes, templateProviders);
        }
        return template;
    }

    private static PropertyType createType(StoredProperty storedProperty) {
        ArrayList<PropertyProvider> providers = new ArrayList<PropertyProvider>();
        PropertyProvider provider = createProviderFromRecord(storedProperty);
        if (provider != null) {
            providers.add(provider);
        }
        return new PropertyType(providers, null, storedProperty.name, storedProperty.confidence);
    }

    private static PropertyProvider createProvider(StoredAttribute storedAttribute) {
        PropertyProvider provider = null;
        if (!TextUtils.isEmpty(storedAttribute.provider)) {
            provider = new PropertyProvider(new ArrayList(), storedAttribute.provider, storedAttribute.confidence);
        }
        return provider;
    }

    private static PropertyProvider createProviderFromRecord(StoredProperty storedProperty) {
        PropertyProvider provider = null;
        if (!TextUtils.isEmpty(storedProperty.provider)) {
            provider = new PropertyProvider(new ArrayList(), storedProperty.provider, storedProperty.confidence);
        }
        return provider;
    }

    private UserProperty loadAggregatedProperty() {
        HashMap<String, PropertyType> typesMap = new HashMap<String, PropertyType>();
        Map<String, PropertyProvider> providerMap = new HashMap<String, PropertyProvider>();
        ArrayList<String> unknownKeys = new ArrayList<String>();
        ProfileRow profileRow = new ProfileRow();
        float totalWeight = 0.0f;
        Cursor c;
        if (!this.database.isOpen) {
            c = null;
        } else {
            c = this.database.db.query(ProfileRow.COLUMNS, SelectionArgs.fromKeys(this.keys));
        }
        while (c != null && c.moveToNext()) {
            profileRow.key = c.getString(0);
            profileRow.status = c.getString(1);
            if (!TextUtils.isEmpty(profileRow.status)
                    && !profileRow.status.equalsIgnoreCase(decode(11, '\0', 123).intern())) {
                StoredAttribute storedProperty = (StoredAttribute) this.store.get(profileRow.key, this.attributeName);
                if (storedProperty == null) {
                    unknownKeys.add(profileRow.key);
                } else {
                    float attributeWeight = storedProperty.confidence;
                    if (attributeWeight > totalWeight) {
                        totalWeight = attributeWeight;
                    }
                    for (int k = 0; k < storedProperty.types.size(); k++) {
                        PropertyType profileType;
                        String typeName = storedProperty.types.get(k).name;
                        PropertyProvider provider;
                        if (typesMap.containsKey(typeName)) {
                            if (typesMap.get(typeName).getConfidence() < storedProperty.types.get(k).confidence) {
                                typesMap.get(typeName).setConfidence(storedProperty.types.get(k).confidence);
                            }

                            if (!typeName.equalsIgnoreCase(decode(7, '\0', 160).intern())) {
                                provider = createProviderFromRecord(storedProperty.types.get(k));

                                if (provider != null)
                                    typesMap.get(typeName).addProvider(provider);
                            }

                        } else {
                            profileType = createType(storedProperty.types.get(k));
                            typesMap.put(typeName, profileType);
                        }
                    }

                    if (!TextUtils.isEmpty(storedProperty.provider)) {
                        String providerName = storedProperty.provider;
                        if (providerMap.containsKey(providerName)) {
                            if (providerMap.get(providerName).getConfidence() < storedProperty.confidence) {
                                providerMap.get(providerName).setConfidence(storedProperty.confidence);
                            }
                        }
                        else {
                            providerMap.put(providerName, createProvider(storedProperty));
                        }
                    }
                }
            }
        }
        if (c != null) c.close();
        if (!unknownKeys.isEmpty()) {
            this.keys.removeAll(unknownKeys);
        }
        this.totalConfidence = totalWeight;
        HashMap<String, PropertyType> validTypes = typesMap;
        if (!this.exclusive) {
            validTypes = pickMaxConfidence(typesMap);
            if (validTypes.isEmpty()) {
                totalWeight = 0;
            }
        }
        return new UserProperty(this.attributeName, totalWeight, new ArrayList(validTypes.values()), new ArrayList(providerMap.values()));
    }

    // Keeps only the single type with the highest confidence; a tie keeps none.
    private static HashMap pickMaxConfidence(HashMap<String, PropertyType> typesMap) {
        PropertyType maxType = null;
        float maxProbability = 0.0f;
        for (PropertyType attrType : typesMap.values()) {
            if (attrType.getConfidence() > maxProbability) {
                maxProbability = attrType.getConfidence();
                maxType = attrType;
            } else if (attrType.getConfidence() == maxProbability) {
                maxType = null;
            }
        }
        HashMap<String, PropertyType> result = new HashMap();
        if (maxType != null) {
            result.put(maxType.getName(), maxType);
        }
        return result;
    }

    public final void refresh() {
        if (this.statistics != null && !this.statistics.isEmpty()) {
            for (Map.Entry<String, BaseAttributeStatistics> entry : this.statistics.entrySet()) {
                RuleSet ruleSet = (RuleSet) this.statsStore.get(entry.getKey(), this.attributeName);
                if (ruleSet != null) {
                    this.aggregateProperty = mergeProperties(this.aggregateProperty, buildProperty(entry.getKey(), ruleSet));
                }
            }
        }
    }
}
