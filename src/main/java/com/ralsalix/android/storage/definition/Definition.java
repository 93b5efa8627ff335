/*
 * Plain record of one stored definition; DefinitionDao_Impl, which shares this package, reads and
 * writes every field directly, including the package-private ones.
 */
package com.ralsalix.android.storage.definition;

import com.ralsalix.android.storage.definition.behaviour.Behaviour;
import com.ralsalix.android.storage.definition.behaviour.EBehaviourType;

import java.util.List;

public class Definition {

    public String defId;

    String uuid;

    public String code;

    int revision;

    EDefinitionStatus status;

    public List<Behaviour> behaviours;

    public List<EBehaviourType> behaviourOperators;

    String lastModifiedDate;
}
