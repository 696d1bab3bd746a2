/*
 * Groups string constants in the nested APIService class: relative endpoint paths for
 * ApiInterface's POST annotations, which Retrofit resolves against its configured base URL, the
 * method value sent with contact requests, and website URLs.
 */
package com.zenrivex;

public class Constant {
    public class APIService {

        public static final String BASE_URL = "https://www.api-server.example/";
        public static final String REGISTERATION = "user_registration_process.php";
        public static final String CONTACT = "Projects-Work/company-portfolio/user_administrator_api/Demo/hymnn_book_API.php";
        public static final String LIST = "user_portfolio_list.php";
        public static final String METHOD_CONTACT = "contack_us";
        public static final String PORTFOLIO_WEBISITE = "http://www.company.example/portfolio/mobileportfolio/";
        public static final String PORTFOLIO = "_portfolio";
        public static final String VISIT_VALUE = "_visit";
        public static final String VISIT_WEBSITE = "http://www.company.example/";
    }
}
