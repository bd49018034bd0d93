package io.realm;

public interface ProductRealmInterface {
    String realmGet$id();

    void realmSet$id(String id);

    void cG(String target);

    void cI(String icon);

    void cO(String appstoreBuyid);

    void cP(String payModes);

    void cQ(String title);

    void cR(String titleColor);

    void cS(String subtitle);

    void cT(String subtitleColor);

    void cU(String price);

    void cV(String priceText);

    void cW(String currency);

    void cu(String description);

    String mA();

    String mE();

    String mb();

    String na();

    String nb();

    String nc();

    String nd();

    String ne();

    String nf();

    String ng();

    String nh();

    String ni();
}
