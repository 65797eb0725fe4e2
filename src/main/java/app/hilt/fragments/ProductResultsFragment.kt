package app.hilt.fragments

/**
 * The department product results page: the pager's page class, [DepartmentProductsFragment], under
 * the name its list, observer and navigation helpers use.
 */
typealias ProductResultsFragment = DepartmentProductsFragment
