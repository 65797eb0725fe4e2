package app.hilt.fragments

import com.alvozo.model.response.GetFilterDepartmentResponse

// Type token capturing the generic department list type.
class DepartmentListType :
    D4.a_2<ArrayList<GetFilterDepartmentResponse.Department?>?>()
