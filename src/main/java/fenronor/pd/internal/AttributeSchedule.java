package fenronor.pd.internal;

/**
 * The attributes' place rules: for a place key and an attribute name, the RuleSet that turns time
 * there into the attribute; null where none. The rules are given to it (put); the SDK's own come
 * from its servers, which cannot be had.
 */
public class AttributeSchedule extends KeyedStore {
}
