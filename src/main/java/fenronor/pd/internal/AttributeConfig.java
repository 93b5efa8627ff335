package fenronor.pd.internal;

/**
 * The attributes' configuration: for a key and an attribute name, what that key tells of the
 * attribute (a StoredAttribute); null for a key it does not know. The configuration is given to it
 * (put); the SDK's own comes from its servers, which cannot be had.
 */
public class AttributeConfig extends KeyedStore {
}
