package velroren.acrostics;

public final class BuildConfig {
  public static final String APPLICATION_ID = "velroren.acrostics";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "google";
  public static final int VERSION_CODE = 73;
  public static final String VERSION_NAME = "2.4.6";
    public static final boolean DEBUG = false;
    public static final String ENCRYPTED_GOOGLE_IAP_KEY = "ZVVOVwNAOtxduxvT9j0ONDRSNNBPND8NZVVOPtXPNDRNjinxI+eLpIDH9k0XC7rT13yweX5FKE0EPPV+jaQdrkR6CKphd19bIK8VlIdJSs71Osnfh4iLUtPAcpUVuWRFAcbZ7IpwFuX/ZIWHVyw2t8mxbEaI4ts97a/SMexApkU5m0afwjtc7ppepS1eVis9X1HU45FKgT73d3RcK07XjdwuxZmBKrskgTY5SJeAXzc10QPQA0CNfe7nmJOt28qZ/+Wb1ouUv6oVjLdS/j0koeKugV2HpqoNRYJayuisps4U/0/DdZkHevnbSyD9jgrdxnRyF8NvT3+giwWm2ys5IncnU18aPa+AA1+KU8csAClgsoX34CnyK34Ej6kD/ZFkxjVQNDNO";
}
