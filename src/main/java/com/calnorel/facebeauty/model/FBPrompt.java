/*
 * Holds the message for each of ten authorization outcomes, each paired with a Number flag that
 * decides whether that message is shown. The flag getters count any flag whose intValue is above 0
 * as show, so 1 shows and 0 or a negative hides. NativeToast is a shared preset in which only the
 * test-certificate flag is 1, so only that message is shown by default. All fields change through
 * setters, and NativeToast is a public static non-final field, so any change made through it is
 * seen by every reader.
 */
package com.calnorel.facebeauty.model;

import androidx.annotation.Keep;

@Keep
public class FBPrompt {
    /**
     * Each message field pairs with the show flag declared after it; flags are Number so any boxed
     * numeric type fits, and intValue truncates, so a flag of 0.9 becomes 0 and hides the message.
     */
    private String success;
    private Number showSuccess;

    private String test;
    private Number showTest;

    private String invalidLic;
    private Number showInValidLic;

    private String invalidPackage;
    private Number showInvalidPackage;

    private String invalidAppName;
    private Number showInvalidAppName;

    private String invalidType;
    private Number showInvalidType;

    private String invalidModel;
    private Number showInvalidModel;

    private String inactiveLic;
    private Number showInactiveLic;

    private String overdueLic;
    private Number showOverdueLic;

    private String lowVersion;

    private Number showLowVersion;

    /**
     * Preset whose ten messages, in Chinese, cover in order a passed check, a test certificate not
     * for release, a wrong certificate, package name, app name, certificate type and model file, a
     * disabled certificate, an expired one and a version too low.
     */
    public static FBPrompt NativeToast = new FBPrompt(
            "认证通过", 0,
            "测试证书，请勿发布上线使用", 1,
            "证书错误，请核实", 0,
            "包名错误，请核实", 0,
            "应用名错误，请核实", 0,
            "证书类型错误", 0,
            "模型文件错误，请核实", 0,
            "证书已被禁用", 0,
            "证书不在有效期内", 0,
            "版本过低，请升级", 0
    );

    /**
     * Leaves every field null; any isShow getter then throws NullPointerException until the
     * matching setShow call has stored a non-null Number.
     */
    public FBPrompt() {

    }

    /**
     * Takes ten message and flag pairs in the same order as the fields; since every pair is a
     * String and an int, swapping two pairs compiles and silently attaches messages to the wrong
     * outcome.
     */
    public FBPrompt(String s, int isSuccess,
                        String t, int isTest,
                        String invalidLic, int isInValidLic,
                        String invalidPackage, int isInvalidPackage,
                        String invalidAppName, int IsInvalidAppName,
                        String invalidType, int IsInvalidType,
                        String invalidModel,int IsInvalidModel,
                        String inactiveLic,int IsInActiveLic,
                        String overdueLic,int IsOverdueLic,
                        String lowVersion,int IsLowVersion) {
        this.success = s;
        // Autoboxing stores an Integer here, so intValue later gives back exactly the int passed
        // in.
        this.showSuccess = isSuccess;
        this.test = t;
        this.showTest = isTest;

        this.invalidLic = invalidLic;
        this.showInValidLic = isInValidLic;

        this.invalidPackage = invalidPackage;
        this.showInvalidPackage = isInvalidPackage;

        this.invalidAppName = invalidAppName;
        this.showInvalidAppName = IsInvalidAppName;

        this.invalidType = invalidType;
        this.showInvalidType = IsInvalidType;

        this.invalidModel = invalidModel;
        this.showInvalidModel = IsInvalidModel;

        this.inactiveLic = inactiveLic;
        this.showInactiveLic = IsInActiveLic;

        this.overdueLic = overdueLic;
        this.showOverdueLic = IsOverdueLic;

        this.lowVersion = lowVersion;
        this.showLowVersion = IsLowVersion;

    }

    public String getInactiveLic() {
        return inactiveLic;
    }

    public String getInvalidAppName() {
        return invalidAppName;
    }

    public String getInvalidLic() {
        return invalidLic;
    }

    public String getInvalidModel() {
        return invalidModel;
    }

    public String getInvalidPackage() {
        return invalidPackage;
    }

    public String getInvalidType() {
        return invalidType;
    }

    public String getLowVersion() {
        return lowVersion;
    }

    public String getOverdueLic() {
        return overdueLic;
    }

    public String getSuccess() {
        return success;
    }

    public String getTest() {
        return test;
    }

    /**
     * Returns true only when the flag's intValue is positive: 1 or 5 give true, 0 and -1 give
     * false, and a null flag throws NullPointerException; the other isShow getters follow the same
     * rule.
     */
    public boolean isShowInValidLic() {
        return showInValidLic.intValue() > 0 ? true : false;
    }

    public boolean isShowInactiveLic() {
        return showInactiveLic.intValue() > 0 ? true : false;
    }

    public boolean isShowInvalidAppName() {
        return showInvalidAppName.intValue() > 0 ? true : false;
    }

    public boolean isShowInvalidModel() {
        return showInvalidModel.intValue() > 0 ? true : false;
    }

    public boolean isShowInvalidPackage() {
        return showInvalidPackage.intValue() > 0 ? true : false;
    }

    public boolean isShowInvalidType() {
        return showInvalidType.intValue() > 0 ? true : false;
    }

    public boolean isShowLowVersion() {
        return showLowVersion.intValue() > 0 ? true : false;
    }

    public boolean isShowOverdueLic() {
        return showOverdueLic.intValue() > 0 ? true : false;
    }

    /**
     * NativeToast passes 0 for this flag, so on the preset the passed-check message stays hidden.
     */
    public boolean isShowSuccess() {
        return showSuccess.intValue() > 0 ? true : false;
    }

    /**
     * The only flag NativeToast sets to 1, so this is the one isShow getter returning true on the
     * preset.
     */
    public boolean isShowTest() {
        return showTest.intValue() > 0 ? true : false;
    }

    public void setInactiveLic(String inactiveLic) {
        this.inactiveLic = inactiveLic;
    }

    public void setInvalidAppName(String invalidAppName) {
        this.invalidAppName = invalidAppName;
    }

    public void setInvalidLic(String invalidLic) {
        this.invalidLic = invalidLic;
    }

    public void setInvalidModel(String invalidModel) {
        this.invalidModel = invalidModel;
    }

    public void setInvalidPackage(String invalidPackage) {
        this.invalidPackage = invalidPackage;
    }

    public void setInvalidType(String invalidType) {
        this.invalidType = invalidType;
    }

    public void setLowVersion(String lowVersion) {
        this.lowVersion = lowVersion;
    }

    public void setOverdueLic(String overdueLic) {
        this.overdueLic = overdueLic;
    }

    /**
     * Accepts any Number, including null; it is read only when the matching isShow getter calls
     * intValue, so a Double of 2.7 becomes 2 and shows.
     */
    public void setShowInValidLic(Number showInValidLic) {
        this.showInValidLic = showInValidLic;
    }

    public void setShowInactiveLic(Number showInactiveLic) {
        this.showInactiveLic = showInactiveLic;
    }

    public void setShowInvalidAppName(Number showInvalidAppName) {
        this.showInvalidAppName = showInvalidAppName;
    }

    public void setShowInvalidModel(Number showInvalidModel) {
        this.showInvalidModel = showInvalidModel;
    }

    public void setShowInvalidPackage(Number showInvalidPackage) {
        this.showInvalidPackage = showInvalidPackage;
    }

    public void setShowInvalidType(Number showInvalidType) {
        this.showInvalidType = showInvalidType;
    }

    public void setShowLowVersion(Number showLowVersion) {
        this.showLowVersion = showLowVersion;
    }

    public void setShowOverdueLic(Number showOverdueLic) {
        this.showOverdueLic = showOverdueLic;
    }

    public void setShowSuccess(Number showSuccess) {
        this.showSuccess = showSuccess;
    }

    public void setShowTest(Number showTest) {
        this.showTest = showTest;
    }

    /**
     * Stores the value as given, null included, and getSuccess returns that same reference.
     */
    public void setSuccess(String success) {
        this.success = success;
    }

    public void setTest(String test) {
        this.test = test;
    }
}
