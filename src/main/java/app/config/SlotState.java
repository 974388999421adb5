/*
 * Three states that EquipMenuItem reads to pick its label and to answer isExclude, isFixed and
 * isExpand.
 */
package app.config;

public enum SlotState {
    JYOGAI,
    KOTEI,
    TENKAI;

}
