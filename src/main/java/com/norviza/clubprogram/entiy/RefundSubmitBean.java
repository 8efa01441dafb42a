/*
 * Carries one refund submission as plain mutable state: eighteen String values and two lists of
 * Strings, each read and written through a matching getter and setter with no checks. Every field
 * is null until its setter runs, and setters accept null, empty or duplicate values as given. The
 * class keeps no rule tying fields together, so any requirement that, say, both the guardian
 * values and the child values be present has to be enforced by whoever fills or reads the bean.
 */
package com.norviza.clubprogram.entiy;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets an instance go through Java object serialization; that only
 * succeeds if the two lists assigned to it are themselves serializable, since every other field is
 * a String.
 */
public class RefundSubmitBean implements Serializable {
    private String childBirthCertificate;
    private String childHouseholdRegisterPhoto;
    /**
     * Each idcard value and its photo fields are separate Strings; nothing here checks that a
     * photo belongs to the id stored beside it.
     */
    private String childIdcard;
    private String childIdcardPhoto1;
    private String childIdcardPhoto2;
    private String childName;
    private String guardianHouseholdRegisterPhoto;
    private String guardianIdcard;
    private String guardianIdcardInhand;
    private String guardianIdcardPhoto1;
    private String guardianIdcardPhoto2;
    private String guardianName;
    private String guardianPhone;
    private String guardianRelation;
    private String otherExplain;
    private String payAccountVerifyPhoto;
    /**
     * Unlike the single-value photo fields, the two pay photo fields hold lists, so they can carry
     * any number of entries, including none, or be null.
     */
    private List<String> payAppRecordPhoto;
    private List<String> payBankStatementPhoto;
    private String payerBankCard;
    private String payerIdcard;

    public String getChildBirthCertificate() {
        return childBirthCertificate;
    }

    public String getChildHouseholdRegisterPhoto() {
        return childHouseholdRegisterPhoto;
    }

    public String getChildIdcard() {
        return childIdcard;
    }

    public String getChildIdcardPhoto1() {
        return childIdcardPhoto1;
    }

    public String getChildIdcardPhoto2() {
        return childIdcardPhoto2;
    }

    public String getChildName() {
        return childName;
    }

    public String getGuardianHouseholdRegisterPhoto() {
        return guardianHouseholdRegisterPhoto;
    }

    public String getGuardianIdcard() {
        return guardianIdcard;
    }

    public String getGuardianIdcardInhand() {
        return guardianIdcardInhand;
    }

    public String getGuardianIdcardPhoto1() {
        return guardianIdcardPhoto1;
    }

    public String getGuardianIdcardPhoto2() {
        return guardianIdcardPhoto2;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public String getGuardianPhone() {
        return guardianPhone;
    }

    public String getGuardianRelation() {
        return guardianRelation;
    }

    public String getOtherExplain() {
        return otherExplain;
    }

    public String getPayAccountVerifyPhoto() {
        return payAccountVerifyPhoto;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it change this bean
     * too.
     */
    public List<String> getPayAppRecordPhoto() {
        return payAppRecordPhoto;
    }

    /**
     * Same as getPayAppRecordPhoto: the live list is returned, and a null field comes back as
     * null.
     */
    public List<String> getPayBankStatementPhoto() {
        return payBankStatementPhoto;
    }

    public String getPayerBankCard() {
        return payerBankCard;
    }

    public String getPayerIdcard() {
        return payerIdcard;
    }

    public void setChildBirthCertificate(String childBirthCertificate) {
        this.childBirthCertificate = childBirthCertificate;
    }

    public void setChildHouseholdRegisterPhoto(String childHouseholdRegisterPhoto) {
        this.childHouseholdRegisterPhoto = childHouseholdRegisterPhoto;
    }

    public void setChildIdcard(String childIdcard) {
        this.childIdcard = childIdcard;
    }

    public void setChildIdcardPhoto1(String childIdcardPhoto1) {
        this.childIdcardPhoto1 = childIdcardPhoto1;
    }

    public void setChildIdcardPhoto2(String childIdcardPhoto2) {
        this.childIdcardPhoto2 = childIdcardPhoto2;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setGuardianHouseholdRegisterPhoto(String guardianHouseholdRegisterPhoto) {
        this.guardianHouseholdRegisterPhoto = guardianHouseholdRegisterPhoto;
    }

    public void setGuardianIdcard(String guardianIdcard) {
        this.guardianIdcard = guardianIdcard;
    }

    public void setGuardianIdcardInhand(String guardianIdcardInhand) {
        this.guardianIdcardInhand = guardianIdcardInhand;
    }

    public void setGuardianIdcardPhoto1(String guardianIdcardPhoto1) {
        this.guardianIdcardPhoto1 = guardianIdcardPhoto1;
    }

    public void setGuardianIdcardPhoto2(String guardianIdcardPhoto2) {
        this.guardianIdcardPhoto2 = guardianIdcardPhoto2;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public void setGuardianPhone(String guardianPhone) {
        this.guardianPhone = guardianPhone;
    }

    public void setGuardianRelation(String guardianRelation) {
        this.guardianRelation = guardianRelation;
    }

    public void setOtherExplain(String otherExplain) {
        this.otherExplain = otherExplain;
    }

    public void setPayAccountVerifyPhoto(String payAccountVerifyPhoto) {
        this.payAccountVerifyPhoto = payAccountVerifyPhoto;
    }

    /**
     * Keeps the caller's list reference as is; later changes the caller makes to that list show
     * through this bean, and passing null clears the field.
     */
    public void setPayAppRecordPhoto(List<String> payAppRecordPhoto) {
        this.payAppRecordPhoto = payAppRecordPhoto;
    }

    /**
     * Stores the reference without copying, with the same sharing and null behaviour as
     * setPayAppRecordPhoto.
     */
    public void setPayBankStatementPhoto(List<String> payBankStatementPhoto) {
        this.payBankStatementPhoto = payBankStatementPhoto;
    }

    public void setPayerBankCard(String payerBankCard) {
        this.payerBankCard = payerBankCard;
    }

    public void setPayerIdcard(String payerIdcard) {
        this.payerIdcard = payerIdcard;
    }
}
